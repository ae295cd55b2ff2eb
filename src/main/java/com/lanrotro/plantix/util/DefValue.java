package com.lanrotro.plantix.util;

public class DefValue<DEFAULT> {
    //Put try first then default


    public static <RETURN> RETURN get(RETURN r1, RETURN r2) {

        RETURN value;

        if (r1 != null) {
            value = r1;
        } else {
            value = r2;
        }

        return value;
    }
}
