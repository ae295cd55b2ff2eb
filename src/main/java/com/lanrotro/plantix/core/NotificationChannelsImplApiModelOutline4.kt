package com.lanrotro.plantix.core
