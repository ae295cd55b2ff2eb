/*
 * Static helpers used across the app, each working on its own arguments. They cover UTF-8 decoding
 * and byte escaping for protobuf parsing, SQLite migration steps, pesticide dosage text, QR mask
 * scoring and an encoding-mode look-ahead for 2D barcodes, intents for the diagnosis screens, vote
 * counts, LiveData transforms over NetworkBoundResource, image URLs, dialogs and A/B group
 * assignment. Pesticide text follows one path: getAndCalculateStyledSpannable picks a formula by
 * dosage unit and formats the totals through getStyledSpannable. It then appends a dilution or
 * per-pump line and, for pumps, a refill count from appendRefillTimes. lookAheadTest relies on
 * findMinimums and the character class tests to compare mode costs. Apart from one constant, the
 * class holds no state; A/B groups live in shared preferences, where the first read draws a group
 * and later reads return it.
 */
package com.lanrotro.plantix.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.lifecycle.Transformations;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.arch.core.util.Function;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.crop_calendar.data.CropAdvisoryTimeLineImpl;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.StageTimeLineImpl;
import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.dialog.SelectWeatherUnitDialog;
import com.lanrotro.plantix.dialog.SelectWeatherUnitDialog.Listener;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.CropAdvisoryStage;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.StageTimeLine;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.dialog.AccountDialog.Callback;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.dialog.ConfirmToDeleteDialog.ConfirmCallback;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.post_ui.inapplink.linkify.CommunityTagTypePresentation;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.navigation.VirusVectorBundle;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.tasks.community.loading.StandardMarshaller;
import com.lanrotro.plantix.data.firebase.loading.WaitingForValueTask;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.unit.UnitFormatUtils;
import com.lanrotro.plantix.ui.dialog.search_select.SingleSelectableSearchDialog;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.domain.unit.VolumeUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;
import com.lanrotro.plantix.util.DateUtil;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okio.BufferedSource;
import okio.Okio;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;

public class FcmExecutors {
    /**
     * Builds a random user name of the form "User" followed by a number.
     */
    public static String createRandomUserName() {
        // nextInt(1000) yields 0 to 999, so adding 100 puts the number between 100 and 1099: a
        // draw of 0 gives User100 and a draw of 999 gives User1099. A new Random is created on
        // each call.
        return "User" + (new Random().nextInt(1000) + 100);
    }

    /**
     * Decodes a four byte UTF-8 sequence into a surrogate pair at {@code resultPos}.
     */
    public static void decodeFourByteUtf8(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos)
            throws InvalidProtocolBufferException {
        // Every check runs before any bits are combined, so resultArr is untouched when the input
        // is rejected. The range test moves byte1's low bits to the top and adds byte2: for F0 9F
        // the sum is 15 and shifts to 0, which passes, while F0 8F gives -1 (overlong) and F4 90
        // shifts to 1 (past the last plane), and both throw.
        if (isNotTrailingByte(byte2)
                // the code point must lie in the planes 1 to 16
                || ((byte2 + 112 + (byte1 << 28)) >> 30) != 0
                || isNotTrailingByte(byte3)
                || isNotTrailingByte(byte4)) {
            throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // The three low bits of the lead byte and six payload bits from each continuation byte
        // form a 21-bit code point; F0 9F 98 80 gives 0x1F600.
        int codePoint = ((byte1 & 7) << 18)
                | ((byte2 & 0x3f) << 12)
                | ((byte3 & 0x3f) << 6)
                | (byte4 & 0x3f);
        // The high surrogate comes from the bits above the low ten and the low surrogate from the
        // low ten bits, each moved into its surrogate range: 0x1F600 becomes 0xD83D followed by
        // 0xDE00. resultArr needs two free slots starting at resultPos.
        resultArr[resultPos] = (char) ((codePoint >>> 10) + 55232);
        resultArr[resultPos + 1] = (char) ((codePoint & 0x3ff) + 56320);
    }

    /**
     * Decodes a two byte UTF-8 sequence into the char at {@code resultPos}.
     */
    public static void decodeTwoByteUtf8(byte byte1, byte byte2, char[] resultArr, int resultPos)
            throws InvalidProtocolBufferException {
        // overlong encodings start below -62
        if (byte1 < -62 || isNotTrailingByte(byte2)) {
            throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Five payload bits of the lead byte and six of the trailing byte form the char; C3 A9
        // gives (0x03 << 6) | 0x29 = 0xE9.
        resultArr[resultPos] = (char) (((byte1 & 0x1f) << 6) | (byte2 & 0x3f));
    }

    /**
     * Decodes a three byte UTF-8 sequence into the char at {@code resultPos}.
     */
    public static void decodeThreeByteUtf8(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos)
            throws InvalidProtocolBufferException {
        if (isNotTrailingByte(byte2)
                // overlong encoding
                || (byte1 == -32 && byte2 < -96)
                // surrogate code point
                || (byte1 == -19 && byte2 >= -96)
                || isNotTrailingByte(byte3)) {
            throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Four bits from the lead byte and six from each trailing byte give one char below
        // 0x10000; E2 82 AC yields 0x20AC.
        resultArr[resultPos] = (char) (((byte1 & 0xf) << 12) | ((byte2 & 0x3f) << 6) | (byte3 & 0x3f));
    }

    /**
     * Returns true if the byte is a single byte UTF-8 character.
     */
    public static boolean isOneByte(byte b) {
        // Bytes 0x00 to 0x7F are the only non-negative values of a signed Java byte, so the sign
        // test alone identifies them.
        return b >= 0;
    }

    /**
     * Tells if a byte is not a UTF-8 continuation byte.
     *
     * <p>UTF-8 continuation bytes range from {@code 0x80} to {@code 0xBF} (signed: {@code -128}
     * to {@code -65}), so this returns true if {@code b} is greater than {@code -65} (signed).
     *
     * @param b the signed byte to test.
     * @return {@code true} if {@code b} is not a UTF-8 continuation byte.
     */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }

    /**
     * Adds a column with a default value if the column does not exist yet.
     *
     * @param database     Database
     * @param tableName    Name of table
     * @param columnName   Name of column
     * @param columnType   Type of column
     * @param isNotNull    If {@code true} adds column with constraint NOT NULL.
     * @param defaultValue Default value for column.
     */
    public static void addColumnIfNotExists(SupportSQLiteDatabase database, String tableName, String columnName, String columnType, boolean isNotNull, String defaultValue) {
        if (!isColumnExists(database, tableName, columnName)) {
            // SQLite only accepts a NOT NULL added column when it has a non-null default, which
            // the DEFAULT clause below always supplies.
            String constraint = isNotNull ? " NOT NULL " : "";
            // Single quotes in the default are doubled so the value stays one SQL string literal:
            // it's becomes 'it''s'. A null default becomes the text null through String.valueOf,
            // not SQL NULL.
            String script = "ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName +
                    " " + columnType +
                    constraint +
                    " DEFAULT '" + String.valueOf(defaultValue).replace("'", "''") + "'";
            database.execSQL(script);
        }
    }

    /**
     * Adds one line with the formatted water total in the medium font and returns the same builder
     * for chaining; totals of zero or below leave the builder unchanged.
     */
    @NonNull
    public static SpannableStringBuilder appendDilution(@NonNull SpannableStringBuilder builder,
                                                         @NonNull Resources resources, double requiredMilliliterTotal) {
        if (requiredMilliliterTotal > 0) {
            String dilutionPattern = resources.getString(R.string.pesticides_detailed_application_dilution);
            // The span start is the index of %s in the raw pattern, which equals its position in
            // the formatted text only while no other placeholder comes before it; the pattern must
            // contain %s, or the index is -1 and setSpan throws.
            int dilutionAmountIndex = dilutionPattern.indexOf("%s");
            String formattedRequiredMilliliterTotal = UnitFormatUtils.format(requiredMilliliterTotal, VolumeUnit.LITER, false, resources);
            SpannableString applicationSpannable = new SpannableString(
                    String.format(Locale.getDefault(), dilutionPattern, formattedRequiredMilliliterTotal));
            applicationSpannable.setSpan(PlantixFont.robotoMedium(), dilutionAmountIndex,
                    dilutionAmountIndex + formattedRequiredMilliliterTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(System.lineSeparator()).append(applicationSpannable);
        }
        return builder;
    }

    /**
     * Scales the pesticide-to-water ratio to one pump, with numberOfWells used as the pump volume
     * in liters: 100 g for 200 L with a 16 L pump gives 100 / 200 * 16 = 8 g per pump. The
     * dilution line is appended first, then the refill line.
     */
    public static SpannableStringBuilder appendGramDilutionForPump(SpannableStringBuilder builder, Resources resources, double requiredGramTotal, double requiredMilliliterTotal, int numberOfWells) {
        double requiredGramPerPump = (requiredGramTotal / requiredMilliliterTotal) * numberOfWells;
        String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
        String formattedRequiredGramPerPump = UnitFormatUtils.format(requiredGramPerPump, WeightUnit.Gram, false, resources);
        String formattedNumberOfPumps = UnitFormatUtils.format(numberOfWells, VolumeUnit.LITER, true, resources);
        SpannableStringBuilder applicationSpannable = getStyledSpannable(dilutionPattern, formattedNumberOfPumps, formattedRequiredGramPerPump);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        appendRefillTimes(builder, resources, numberOfWells, requiredMilliliterTotal);
        return builder;
    }

    /**
     * Same steps as the gram version, with the per-pump amount formatted in milliliters: 500 ml
     * over 200 L with a 16 L pump gives 40 ml per pump.
     */
    public static SpannableStringBuilder appendMlDilutionForPump(SpannableStringBuilder builder, Resources resources, double requiredMilligramTotal, double requiredMilliliterTotal, int numberOfWells) {
        double requiredMicroliterPerPump = (requiredMilligramTotal / requiredMilliliterTotal) * numberOfWells;
        String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
        String formattedRequiredMicroliterPerPump = UnitFormatUtils.format(requiredMicroliterPerPump, VolumeUnit.MILLILITER, false, resources);
        String formattedNumberOfPumps = UnitFormatUtils.format(numberOfWells, VolumeUnit.LITER, true, resources);
        SpannableStringBuilder applicationSpannable = getStyledSpannable(dilutionPattern, formattedNumberOfPumps, formattedRequiredMicroliterPerPump);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        appendRefillTimes(builder, resources, numberOfWells, requiredMilliliterTotal);
        return builder;
    }

    /**
     * Counts pump fills for the whole water volume and rounds them to whole or half fills. A
     * fraction below one half goes up to .5, and one half or more goes up to the next whole
     * number.
     */
    public static SpannableStringBuilder appendRefillTimes(SpannableStringBuilder builder, Resources resources, int pumpWells, double requiredMilliliterTotal) {
        double refills = requiredMilliliterTotal / pumpWells;
        // Math.round rounds halves up, so a value larger than its rounded form has a fraction
        // below .5. 196 / 16 = 12.25 rounds to 12, is larger, and becomes 12.5; 200 / 16 = 12.5
        // rounds to 13 and stays 13; 208 / 16 = 13 stays 13.
        if(refills > (int) Math.round(refills)) {
            refills = (int)Math.round(refills) + 0.5;
        } else {
            refills = (int)Math.round(refills);
        }
        String refillPattern = resources.getString(R.string.pesticide_detailed_application_pump_refill);
        // As in appendDilution, the span start is the index of %s in the raw pattern, so the
        // pattern must contain %s with no other placeholder before it.
        int refillAmountIndex = refillPattern.indexOf("%s");
        // Whole counts print without a decimal part, as 13 rather than 13.0; halves go through
        // String.valueOf, so they always show a dot, as 12.5, whatever the locale.
        String formattedRefills = refills - Math.floor(refills) != 0 ? String.valueOf(refills) : String.valueOf((int) refills);
        SpannableString applicationSpannable = new SpannableString(
                String.format(Locale.getDefault(), refillPattern, formattedRefills));
        applicationSpannable.setSpan(PlantixFont.robotoMedium(), refillAmountIndex,
                refillAmountIndex + formattedRefills.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        return builder;
    }

    /**
     * QR Code mask penalty rule 1: every run of five or more equal cells along a row (or a column
     * when isHorizontal is false) costs 3 plus one per cell beyond five, so a run of 7 costs 5.
     * The index roles swap with the direction, so j always walks along one line.
     */
    public static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            int numSameBitCells = 0;
            // -1 matches no cell value, so the first cell of each line always starts a new run.
            int prevBit = -1;
            for (int j = 0; j < jLimit; j++) {
                int bit = isHorizontal ? array[i][j] : array[j][i];
                if (bit == prevBit) {
                    numSameBitCells++;
                } else {
                    if (numSameBitCells >= 5) {
                        penalty += 3 + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1;  // Include the cell itself.
                    prevBit = bit;
                }
            }
            // A run that reaches the end of the line is never closed inside the loop, so it is
            // scored here.
            if (numSameBitCells >= 5) {
                penalty += 3 + (numSameBitCells - 5);
            }
        }
        return penalty;
    }

    /**
     * Puts an underscore before each upper-case letter and lowers it: myValue becomes my_value,
     * and a leading capital gets one too, so MyValue becomes _my_value. Digits and other
     * characters pass through unchanged.
     */
    public static String camelCaseToSnakeCase(String camelCase) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < camelCase.length(); ++i) {
            char c = camelCase.charAt(i);
            if (Character.isUpperCase(c)) {
                builder.append("_");
            }
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }

    /**
     * Hands coarse and fine location together to PermissionUtils, along with the request flag and
     * code.
     */
    public static boolean checkPermission(@NonNull Activity activity, boolean requestIfNotApproved, int requestCode) {
        String permission[] = new String[]{
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION
        };
        return PermissionUtils.checkPermission(activity, requestIfNotApproved, requestCode, permission);
    }

    public static Component<?> create(@NonNull final String libraryName, @Nullable final String version) {
        // The component's factory always returns the same LibraryVersion instance.
        return LibraryVersionComponent.create(libraryName, version);
    }

    /**
     * Builds a relative date, a bullet separator and the host name with its icon. A dateTime of
     * zero or below drops the date and the separator, leaving only the host; without a host, only
     * the date text is returned, which is empty when dateTime is not positive.
     */
    @NonNull
    public static Spannable createDateTagSpannable(long dateTime, Hosts host, @NonNull Context context) {
        String date = "";
        if(dateTime > 0) {
            date = DateUtil.getFormattedRelative(context, System.currentTimeMillis(), dateTime);
        }
        Spannable dateTagSpannable;
        if (host != null) {
            // The icon is sized 12dp square and kept 2dp away from the host text through the
            // span's end padding.
            int buttonIconSize = context.getResources().getDimensionPixelSize(R.dimen.d_12dp);
            int hostIconMarginRight = context.getResources().getDimensionPixelSize(R.dimen.d_2dp);
            SpannableStringBuilder date_host_builder = new SpannableStringBuilder(date);

            Drawable hostIcon = ContextCompat.getDrawable(context, host.iconRes);
            // A missing drawable is still handed to the span; only setBounds is skipped.
            if (hostIcon != null) {
                hostIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
            }
            SmartTextStyleSpan smartTextStyleSpan = new SmartTextStyleSpan();
            smartTextStyleSpan.drawable = hostIcon;
            smartTextStyleSpan.drawablePaddingEnd = hostIconMarginRight;

            if (dateTime > 0) {
                date_host_builder.append(" ").append("\u2022").append(" ");
            }
            // The span covers only the appended host name, so the date and the bullet stay
            // unstyled.
            date_host_builder.append(context.getString(host.translatedRes), smartTextStyleSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTagSpannable = date_host_builder;
        } else {
            dateTagSpannable = new SpannableString(date);
        }
        return dateTagSpannable;
    }

    public static Intent createIntent(Context context, String intent) {
        // Class names are relative to com.lanrotro.plantix through getFullClassName.
        // diagnosis.CameraActivity resolves to com.lanrotro.plantix.diagnosis.CameraActivity.
        Intent startIntent = new Intent().setClassName(context.getPackageName(), getFullClassName(intent));
        // A non-Activity context such as the application cannot start an activity without a new
        // task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startIntent;
    }

    @NonNull
    public static Map<String, SortedSet<AdvisoryWeek>> createStageWeeksFor(StageTimeLine stageTimeLine) {
        // Splits each stage of the timeline into advisory weeks, keyed by stage key and ordered by
        // the crop stage comparator. The casts require a StageTimeLineImpl; any other
        // StageTimeLine throws ClassCastException.
        Map<String, SortedSet<AdvisoryWeek>> stageWeeks = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
        // startWeekDay is never reset, so each week begins where the previous one ended, including
        // across stage borders.
        int startWeekDay = 0;
        for (String stageKey : ((StageTimeLineImpl) stageTimeLine).stages) {
            SortedSet<AdvisoryWeek> advisoryWeeks = new TreeSet<>();
            int startWeekInCycle;
            int lastWeekInCycle;
            if (CropStage.PreSeedling.isEqualKey(stageKey)) {
                int[] startAndEndWeekNumber = ((StageTimeLineImpl) stageTimeLine).getStartAndEndWeekNumber(stageKey);
                startWeekInCycle = startAndEndWeekNumber[0];
                lastWeekInCycle = startAndEndWeekNumber[1];
            } else {
                int[] startAndEndWeekNumber = ((StageTimeLineImpl) stageTimeLine).getStartAndEndWeekNumberIgnorePreSeedlingStage(stageKey);
                startWeekInCycle = startAndEndWeekNumber[0];
                lastWeekInCycle = startAndEndWeekNumber[1];
            }
            int lastDay = ((StageTimeLineImpl) stageTimeLine).getEndDayInCycle(stageKey);
            for (int weekInCycle = startWeekInCycle; weekInCycle <= lastWeekInCycle; weekInCycle++) {
                int endWeekDay;
                endWeekDay = startWeekDay + 7;
                // A week never runs past its stage's last day; otherwise its end snaps back to the
                // seven-day grid. With a stage ending on day 10, the weeks are 0 to 7 and 7 to 10,
                // and the next stage continues with 10 to 14 (17 rounded down), then 14 to 21.
                if (endWeekDay > lastDay) {
                    endWeekDay = lastDay;
                } else if (endWeekDay % 7 != 0) {
                    // round the week end down to a multiple of seven days
                    endWeekDay -= (endWeekDay % 7);
                }
                int weekNumber = weekInCycle;
                // Pre-seedling weeks are numbered backwards, so cycle weeks 1 to 3 become 3, 2 and
                // 1, and the week closest to the next stage is week 1.
                if(CropStage.PreSeedling.isEqualKey(stageKey)) {
                    weekNumber = (lastWeekInCycle - weekInCycle) + 1;
                }
                // The weeks go into a TreeSet, so AdvisoryWeek's ordering decides both their order
                // and whether two weeks count as one entry.
                advisoryWeeks.add(new AdvisoryWeek(startWeekDay, endWeekDay, weekNumber, stageKey));
                startWeekDay = endWeekDay;
            }
            stageWeeks.put(stageKey, advisoryWeeks);
        }
        return stageWeeks;
    }

    @NonNull
    public static Intent createStartCameraIntent(@NonNull Context context, @NonNull String callerId) {
        // callerId travels under the camera caller extra key, unlike the detection screens, which
        // receive it as the image id.
        Intent intent = createIntent(context, "diagnosis.CameraActivity");
        intent.putExtra("Diagnosis.EXTRA_CAMERA_CALLER_ID", callerId);
        return intent;
    }

    @NonNull
    public static Intent createStartCropDetectedIntent(@NonNull Context context, @NonNull String callerId) {
        Intent intent = createIntent(context, "diagnosis.CropDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        return intent;
    }

    @NonNull
    public static Intent createStartCropGroupDetectedIntent(@NonNull Context context, @NonNull String callerId) {
        Intent intent = createIntent(context, "diagnosis.CropGroupDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        return intent;
    }

    /**
     * A vector pathogen id selects the vector screen, which gets the image id, a close-on-home-up
     * flag and a VirusVectorBundle. Without one, the plain pathogen screen opens with only the
     * image id.
     */
    @NonNull
    public static Intent createStartPathogenDetectedIntent(@NonNull Context context, @NonNull String callerId, int virusPathogenId, @Nullable Integer vectorPathogenId) {
        if (vectorPathogenId != null) {
            Intent intent = createIntent(context, "diagnosis.PathogenVectorActivity");
            intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
            intent.putExtra("Diagnosis.EXTRA_VECTOR_CLOSE_ON_HOME_UP", true);
            intent.putExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE", new VirusVectorBundle(callerId, vectorPathogenId, virusPathogenId));
            return intent;
        }
        Intent intent = createIntent(context, "diagnosis.PathogenDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        return intent;
    }

    @NonNull
    public static Intent createStartPathogenDetectedWithAutoMatchedIntent(@NonNull Context context, @NonNull String callerId) {
        // Same screen as the plain pathogen intent, plus a flag telling it to show auto-match
        // feedback.
        Intent intent = createIntent(context, "diagnosis.PathogenDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        intent.putExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Intent createStartPathogenDetectedWithUserMatchedIntent(@NonNull Context context, @NonNull String callerId) {
        // Same screen as the plain pathogen intent, plus a flag telling it to show user-match
        // feedback.
        Intent intent = createIntent(context, "diagnosis.PathogenDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        intent.putExtra("Diagnosis.EXTRA_SHOW_USER_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Intent createStartVirusDetectedWithAutoMatchedIntent(@NonNull Context context, @NonNull String callerId, int vectorPathogenId, int virusPathogenId) {
        // Wraps the image id and both pathogen ids in a VirusVectorBundle and sets the auto-match
        // feedback flag.
        Intent intent = createIntent(context, "diagnosis.PathogenVirusDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE", new VirusVectorBundle(callerId, virusPathogenId, vectorPathogenId));
        intent.putExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Intent createStartVirusDetectedWithUserMatchedIntent(@NonNull Context context, @NonNull String imageId, int virusPathogenId, int vectorPathogenId) {
        Intent intent = createIntent(context, "diagnosis.PathogenVirusDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_VIRUS_VECTOR_BUNDLE", new VirusVectorBundle(imageId, vectorPathogenId, virusPathogenId));
        intent.putExtra("Diagnosis.EXTRA_SHOW_USER_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Spannable createUserName(@NonNull Context context, @Nullable String username) {
        // Capitalizes the name, cuts it to 20 characters plus an ellipsis and styles all of it
        // with the text-button appearance; a 25-character name keeps its first 20 characters,
        // trimmed, followed by the ellipsis.
        username = StringUtils.capitalize(username);
        username = FcmExecutors.ellipsisTextOnEnd(username, 20);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(username, new TextAppearanceSpan(context, R.style.Plantix_TextButton), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void dropIndex(SupportSQLiteDatabase database, String indexName) {
        // IF EXISTS lets the statement succeed when the index is already gone, so a migration can
        // issue it unconditionally.
        String script = "DROP INDEX IF EXISTS " + indexName;
        database.execSQL(script);
    }

    public static void dropTable(SupportSQLiteDatabase database, String tableName) {
        // Like dropIndex, IF EXISTS keeps the statement from failing on a missing table.
        String script = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(script);
    }

    public static <T> boolean equalElementsNoOrder(List<T> first, List<T> second) {
        // Two nulls count as equal and exactly one null as unequal. Otherwise the lists match when
        // their sizes are equal and first contains every element of second by equals, in any
        // order.
        if (first == null || second == null) {
            return first == null && second == null;
        }
        if (first.size() != second.size()) {
            return false;
        }
        return first.containsAll(second);
    }

    /**
     * Escapes the bytes of the given {@link ByteString} for text output.
     */
    public static String escapeBytes(ByteString input) {
        // The builder starts at the byte count and grows as escapes lengthen the output.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07  :
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b :
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '"' :
                    builder.append("\\\"");
                    break;
                default:
                    // Printable ASCII from space to tilde is copied as is; every other byte
                    // becomes a backslash followed by three octal digits.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The byte is sign-extended to an int, so the masks keep only the needed
                        // bits: 0x80 (-128) yields the digits 2, 0 and 0 and prints as \200, and
                        // 0x01 prints as \001.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Rounds each of the six costs up into result, returns the smallest, and marks in
     * intervalCount every index that holds it; all three arrays need at least six entries. With
     * rounded values 2, 3, 2, 4, 5 and 6, the result is 2 and indexes 0 and 2 each get a count of
     * 1.
     */
    public static int findMinimums(float[] intervals, int[] result, int min, byte[] intervalCount) {
        Arrays.fill(intervalCount, (byte) 0);
        for (int i = 0; i < 6; i++) {
            result[i] = (int) Math.ceil(intervals[i]);
            int current = result[i];
            // A lower minimum clears all earlier marks before the current index is marked, so only
            // ties with the final minimum stay counted.
            if (min > current) {
                Arrays.fill(intervalCount, (byte) 0);
                min = current;
            }
            if (min == current) {
                intervalCount[i]++;
            }
        }
        return min;
    }

    /**
     * Returns a {@link LiveData} that holds the given value.
     *
     * @param value The value to be returned.
     * @param <T>   The type.
     */
    public static <T> LiveData<T> forResult(T value) {
        // The value is stored with setValue, so the call must run on the main thread; observers
        // receive it as soon as they attach.
        MutableLiveData<T> liveData = new MutableLiveData<>();
        liveData.setValue(value);
        return liveData;
    }

    public static String fromCrop(Crop crop) {
        // Stores a crop by its key; null stays null, so together with toCrop a null crop
        // round-trips.
        return crop != null ? crop.getKey() : null;
    }

    @NonNull
    public static Uri fromString(String uriString) {
        // Never returns null: null and empty text give Uri.EMPTY, and any other text is parsed
        // without validation.
        if (uriString == null || uriString.isEmpty()) {
            return Uri.EMPTY;
        }
        return Uri.parse(uriString);
    }

    /**
     * Waits for the value at the given reference and converts it with the given marshaller.
     *
     * @param reference A value reference.
     * @param marshaller A result marshaller to retrieve the result from the database value.
     * @param failIfNotExists If {@code true} the task fails when no value exists.
     * @param <Node> The returned value type.
     * @return The result task.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <Node> Task<Node> get(DatabaseReference reference, Continuation<DataSnapshot, Node> marshaller, boolean failIfNotExists) {
        // Chains three steps: an already completed task holding the reference, a
        // WaitingForValueTask that waits for the value and, with failIfNotExists, fails when there
        // is none, and then the marshaller, which turns the snapshot into the result. A null
        // reference or marshaller throws NullPointerException on the calling thread instead of
        // failing the task.
        nonNull(reference, "Object required to be non null!");
        Task referenceTask = Tasks.forResult(reference);
        WaitingForValueTask waitingForValueTask = new WaitingForValueTask(reference);
        waitingForValueTask.setFailIfNotExists(failIfNotExists);
        Task valueTask = referenceTask.continueWithTask(waitingForValueTask);
        nonNull(marshaller, "Object required to be non null!");
        return valueTask.continueWith(marshaller);
    }

    /**
     * Formats the pattern with both values and shows both values in the medium font.
     *
     * @param humanReadableUnit the pattern with two placeholders
     * @param toAmount the first value
     * @param toAmountFor the second value
     * @return A styled spannable string.
     */
    public static SpannableStringBuilder getStyledSpannable(String humanReadableUnit, String toAmount, String toAmountFor) {
        // The placeholder positions come from StringUtils.getStartIndices, and each span covers
        // its value's length from there; the pattern receives toAmount first and toAmountFor
        // second.
        int[] moneyIndices = StringUtils.getStartIndices(humanReadableUnit, toAmount, toAmountFor);
        SpannableStringBuilder calculationStringBuilder = new SpannableStringBuilder(String.format(Locale.getDefault(), humanReadableUnit, toAmount, toAmountFor));
        calculationStringBuilder.setSpan(PlantixFont.robotoMedium(), moneyIndices[0], moneyIndices[0] + toAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        calculationStringBuilder.setSpan(PlantixFont.robotoMedium(), moneyIndices[1], moneyIndices[1] + toAmountFor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return calculationStringBuilder;
    }

    /**
     * Builds the styled application text for the given pesticide, amount and units. When
     * {@code waterPumpWells} is positive, the dilution per pump and the refill count are added.
     *
     * @throws IllegalArgumentException if the dosage unit is not supported.
     */
    @NonNull
    public static CharSequence getAndCalculateStyledSpannable(Resources resources, double amountOfCrops, Pesticide pesticide, WeightUnit weightUnit, AreaUnit areaUnit, int waterPumpWells) {
        // The branch is picked by the ordinal of DosageUnit, so the order of that enum's constants
        // decides which formula runs; an ordinal past 5 reaches the exception.
        double pesticideAmount = pesticide.getDosage();
        double waterAmount = pesticide.getDilution();
        DosageUnit dosageUnit = DosageUnit.byKey(pesticide.getDosageUnit());
        switch (dosageUnit.ordinal()) {
            case 0: {
                // milliliter pesticide per liter of water
                double pesticideLiterTotal = VolumeUnit.MILLILITER.to(VolumeUnit.LITER, pesticideAmount) / waterAmount * amountOfCrops;
                VolumeUnit waterUnit = VolumeUnit.LITER;
                // With a pump, a per-pump line and a refill line follow the volume line. Example:
                // 5 ml per liter of water for 200 L gives 0.005 / 1 * 200 = 1 L of pesticide; a 16
                // L pump needs 1 / 200 * 16 = 0.08 L, and 200 / 16 = 12.5 refills show as 13.
                if (shouldUsePump(waterPumpWells)) {
                    String volumePattern = resources.getString(R.string.pesticides_detailed_application_to_volume);
                    String formattedWaterAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(waterUnit.unit));
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(volumePattern,
                            UnitFormatUtils.format(pesticideLiterTotal, VolumeUnit.LITER, false, resources), formattedWaterAmount);
                    // The well count is used as the pump volume in liters.
                    double pumpVolume = waterPumpWells;
                    String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
                    String formattedPerPump = UnitFormatUtils.format(pesticideLiterTotal / amountOfCrops * pumpVolume, VolumeUnit.LITER, false, resources);
                    SpannableStringBuilder pumpSpannable = getStyledSpannable(dilutionPattern,
                            UnitFormatUtils.format(pumpVolume, VolumeUnit.LITER, true, resources), formattedPerPump);
                    spannableStringBuilder.append(System.lineSeparator()).append(pumpSpannable);
                    // Refills are counted against amountOfCrops, which this branch shows as the
                    // water volume in liters.
                    appendRefillTimes(spannableStringBuilder, resources, waterPumpWells, amountOfCrops);
                    return spannableStringBuilder;
                }
                return getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                        UnitFormatUtils.format(pesticideLiterTotal, VolumeUnit.LITER, false, resources),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(waterUnit.unit)));
            }
            case 1: {
                // gram pesticide per liter of water
                double pesticideKilogramTotal = WeightUnit.Gram.to(WeightUnit.Kilogram, pesticideAmount) / waterAmount * amountOfCrops;
                // Same layout as case 0, in kilograms: 2 g per liter for 100 L gives 0.002 / 1 *
                // 100 = 0.2 kg, and a 10 L pump needs 0.2 / 100 * 10 = 0.02 kg.
                if (shouldUsePump(waterPumpWells)) {
                    String volumePattern = resources.getString(R.string.pesticides_detailed_application_to_volume);
                    String formattedWaterAmount = UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(VolumeUnit.LITER.unit));
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(volumePattern,
                            UnitFormatUtils.format(pesticideKilogramTotal, WeightUnit.Kilogram, false, resources), formattedWaterAmount);
                    double pumpVolume = waterPumpWells;
                    String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
                    String formattedPerPump = UnitFormatUtils.format(pesticideKilogramTotal / amountOfCrops * pumpVolume, WeightUnit.Kilogram, false, resources);
                    SpannableStringBuilder pumpSpannable = getStyledSpannable(dilutionPattern,
                            UnitFormatUtils.format(pumpVolume, VolumeUnit.LITER, true, resources), formattedPerPump);
                    spannableStringBuilder.append(System.lineSeparator()).append(pumpSpannable);
                    appendRefillTimes(spannableStringBuilder, resources, waterPumpWells, amountOfCrops);
                    return spannableStringBuilder;
                }
                return getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                        UnitFormatUtils.format(pesticideKilogramTotal, WeightUnit.Kilogram, false, resources),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(VolumeUnit.LITER.unit)));
            }
            case 2: {
                // milliliter per hectare
                double litersWaterTotalPerWorkingArea = areaUnit.to(AreaUnit.Hectare, waterAmount) * amountOfCrops;
                // The pesticide total is the worked area in hectares times the per-hectare dose: 2
                // ha at 500 ml per hectare gives 1000 ml.
                double pesticideTotal = areaUnit.to(AreaUnit.Hectare, amountOfCrops) * pesticideAmount;
                // Any positive amount shows at least 1 unit of pesticide, so 0.001 ha at 500 ml
                // per hectare shows 1 ml instead of 0.5.
                if (amountOfCrops > 0) {
                    pesticideTotal = Math.max(1, pesticideTotal);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_area),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(areaUnit.unit)),
                        UnitFormatUtils.format(pesticideTotal, VolumeUnit.MILLILITER, false, resources));
                // With a pump, the milliliter per-pump line and the refills follow. Otherwise only
                // the water total line is added, and appendDilution skips it when that total is
                // zero or below.
                if (shouldUsePump(waterPumpWells)) {
                    appendMlDilutionForPump(spannableStringBuilder, resources, pesticideTotal, litersWaterTotalPerWorkingArea, waterPumpWells);
                    return spannableStringBuilder;
                }
                appendDilution(spannableStringBuilder, resources, litersWaterTotalPerWorkingArea);
                return spannableStringBuilder;
            }
            case 3: {
                // gram per hectare
                double litersWaterTotalPerWorkingArea = areaUnit.to(AreaUnit.Hectare, waterAmount) * amountOfCrops;
                double pesticideTotal = areaUnit.to(AreaUnit.Hectare, pesticideAmount) * amountOfCrops;
                // Same minimum of 1 as case 2; the rest mirrors case 2 in grams, using the gram
                // pump helper.
                if (amountOfCrops > 0) {
                    pesticideTotal = Math.max(1, pesticideTotal);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_area),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(areaUnit.unit)),
                        UnitFormatUtils.format(pesticideTotal, WeightUnit.Gram, false, resources));
                if (shouldUsePump(waterPumpWells)) {
                    appendGramDilutionForPump(spannableStringBuilder, resources, pesticideTotal, litersWaterTotalPerWorkingArea, waterPumpWells);
                    return spannableStringBuilder;
                }
                appendDilution(spannableStringBuilder, resources, litersWaterTotalPerWorkingArea);
                return spannableStringBuilder;
            }
            case 4: {
                // gram per kilogram of seeds
                double kilogramTotalOfWaterPerWorkingArea = weightUnit.to(WeightUnit.Kilogram, waterAmount) * amountOfCrops;
                // The seed amount is converted to kilograms and multiplied by the per-kilogram
                // dose: 500 g of seed at 4 g per kg gives 0.5 * 4 = 2 g, and positive amounts show
                // at least 1 g.
                double pesticideAmountPerKg = weightUnit.to(WeightUnit.Kilogram, amountOfCrops) * pesticideAmount;
                if (amountOfCrops > 0) {
                    pesticideAmountPerKg = Math.max(1, pesticideAmountPerKg);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_seeds),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                        UnitFormatUtils.format(pesticideAmountPerKg, WeightUnit.Gram, false, resources));
                if (shouldUsePump(waterPumpWells)) {
                    appendGramDilutionForPump(spannableStringBuilder, resources, pesticideAmountPerKg, kilogramTotalOfWaterPerWorkingArea, waterPumpWells);
                    return spannableStringBuilder;
                }
                appendDilution(spannableStringBuilder, resources, kilogramTotalOfWaterPerWorkingArea);
                return spannableStringBuilder;
            }
            case 5: {
                // milliliter per kilogram of seeds
                double kilogramTotalOfWaterPerWorkingArea = weightUnit.to(WeightUnit.Kilogram, waterAmount) * amountOfCrops;
                // Like case 4 in milliliters, but with no minimum of 1; the pump branch formats
                // with the volume pattern, while the plain branch uses the seeds pattern.
                double pesticideAmountPerKg = pesticideAmount * weightUnit.to(WeightUnit.Kilogram, amountOfCrops);
                if (shouldUsePump(waterPumpWells)) {
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                            UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                            UnitFormatUtils.format(pesticideAmountPerKg, VolumeUnit.MILLILITER, false, resources));
                    appendMlDilutionForPump(spannableStringBuilder, resources, pesticideAmountPerKg, kilogramTotalOfWaterPerWorkingArea, waterPumpWells);
                    return spannableStringBuilder;
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_seeds),
                        UnitFormatUtils.format(UnitFormatUtils.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                        UnitFormatUtils.format(pesticideAmountPerKg, VolumeUnit.MILLILITER, false, resources));
                appendDilution(spannableStringBuilder, resources, kilogramTotalOfWaterPerWorkingArea);
                return spannableStringBuilder;
            }
            default:
                throw new IllegalArgumentException("No case found '" + dosageUnit + "' for pesticide with id = '" + pesticide.getPesticideId() + "'");
        }
    }

    /**
     * Zero or negative well counts mean no pump, which leaves out every per-pump and refill line.
     */
    public static boolean shouldUsePump(int waterPumpWells) {
        return waterPumpWells > 0;
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level first.
     * Badges and lights are always on, vibration only at high importance, and every channel goes
     * into the community group.
     */
    @NonNull
    public static NotificationChannel getCommunityChannel(@NonNull String id, @NonNull String name, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        notificationChannel.setShowBadge(true);
        if (importance == NotificationManager.IMPORTANCE_HIGH) {
            notificationChannel.enableVibration(true);
        }
        notificationChannel.enableLights(true);
        notificationChannel.setGroup("community");
        return notificationChannel;
    }

    /**
     * Both vote values must be -1, 0 or 1, or interval throws. Only the negative part of each vote
     * counts: dropping a downvote lowers the count and adding one raises it. Example: 5 downvotes
     * with existing -1 and new 0 gives 5 - 1 - 0 = 4; existing 0 and new -1 gives 6.
     */
    public static int getDownvoteCount(int currentDownvotes, int myExistingVoteValue, int myNewVoteValue) {
        interval(myExistingVoteValue, -1, 1);
        interval(myNewVoteValue, -1, 1);
        myExistingVoteValue = currentDownvotes == 0 && myExistingVoteValue == -1 ? 0 : myExistingVoteValue; // an existing downvote is ignored when there are no downvotes
        // Because of the rule above, 0 downvotes with existing -1 and new 1 gives 0 instead of -1.
        int deltaMyExistingVoteValue = Math.min(0, myExistingVoteValue); /// -1 == Downvote
        int deltaMyNewVoteValue = Math.min(0, myNewVoteValue); /// -1 == Downvote
        return currentDownvotes + deltaMyExistingVoteValue - deltaMyNewVoteValue;
    }

    public static String getFullClassName(String className) {
        // Plain prefixing; nothing checks that the class exists, so a wrong name fails only when
        // the intent is started, with ActivityNotFoundException.
        return "com.lanrotro.plantix." + className;
    }

    @Nullable
    public static Integer getInt(Map<String, String> data, String key, @Nullable Integer defaultValue) {
        // A missing key or text that is not an integer, such as 12a or 12 with surrounding spaces,
        // gives defaultValue.
        String stringValue = data.get(key);
        if (stringValue != null) {
            try {
                return Integer.parseInt(stringValue);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Splits comma-separated text and trims each item, so " a, b ,c" gives a, b and c. Empty items
     * in the middle stay as empty strings, but split drops trailing ones, so a,,b, gives a, an
     * empty string and b. Arrays.asList returns a fixed-size list, and a missing or empty value
     * gives the immutable empty list, so neither accepts additions.
     */
    public static List<String> getStringList(@NonNull Map<String, String> data, @NonNull String key) {
        String aString = data.get(key);
        if (aString == null) {
            aString = "";
        }
        List<String> stringList;
        if (!aString.isEmpty()) {
            String[] strings = aString.split(",");
            for (int i = 0; i < strings.length; i++) {
                strings[i] = strings[i].trim();
            }
            stringList = Arrays.asList(strings);
        } else {
            stringList = Collections.emptyList();
        }
        return stringList;
    }

    /**
     * Styles the text of a replacement by its type: -1 stays unstyled, 0 is a pathogen link and
     * 1 is a user link.
     */
    public static CharSequence getTextStyled(int replacementType, CharSequence text) {
        // Links are built with the application context from App.get(); unknown types are logged as
        // errors and returned unstyled.
        switch (replacementType) {
            case -1:
                return text;
            case 0:
                return CommunityTagTypePresentation.getStyledTextLink(CommunityTagType.PATHOGEN, text, App.get(), false);
            case 1:
                return CommunityTagTypePresentation.getStyledTextLink(CommunityTagType.USER, text, App.get(), false);
            default:
                Budgie.e("Can't find style for replacement of type: " + replacementType + ".");
                return text;
        }
    }

    /**
     * Mirrors getDownvoteCount using the positive part of each vote: 3 upvotes with existing 1 and
     * new -1 gives 3 + 0 - 1 = 2; existing 0 and new 1 gives 4.
     */
    public static int getUpvoteCount(int currentUpvotes, int myExistingVoteValue, int myNewVoteValue) {
        interval(myExistingVoteValue, -1, 1);
        interval(myNewVoteValue, -1, 1);
        myExistingVoteValue = currentUpvotes == 0 && myExistingVoteValue == 1 ? 0 : myExistingVoteValue; // an existing upvote is ignored when there are no upvotes
        int deltaMyExistingVoteValue = Math.max(0, myExistingVoteValue); /// 1 == Upvote
        int deltaMyNewVoteValue = Math.max(0, myNewVoteValue); /// 1 == Upvote
        return currentUpvotes + deltaMyNewVoteValue - deltaMyExistingVoteValue;
    }

    /**
     * Converts an existing {@link MyVote} and the requested vote to the vote value to submit.
     *
     * @param existingVote The existing {@link MyVote}
     * @param upvote       True if a new up vote will be submitted.
     *                     Else false if a new down vote will be submitted.
     * @return Depending on the ui state will return:
     * <ul>
     * <li>-1 if a down vote will be posted.</li>
     * <li>0 if a vote will be removed (same vote was submitted twice).</li>
     * <li>1 if an up vote will be posted.</li>
     * </ul>
     */
    public static int getVoteValue(MyVote existingVote, boolean upvote) {
        int newVoteValue;
        // Pressing the other button switches the vote, so an existing upvote with a downvote
        // request gives -1.
        if ((existingVote.isUpvoted() && upvote) || (existingVote.isDownvoted() && !upvote)) {
            newVoteValue = 0;
        } else {
            newVoteValue = upvote ? 1 : -1;
        }
        return newVoteValue;
    }

    public static boolean hasUserPermanentlyDeniedPermission(@NonNull Activity activity) {
        // True as soon as either location permission is permanently denied.
        return PermissionUtils.hasUserPermanentlyDenied(activity, ACCESS_COARSE_LOCATION)
                || PermissionUtils.hasUserPermanentlyDenied(activity, ACCESS_FINE_LOCATION);
    }

    /**
     * Always throws. The code is shown as four hex digits, zero-padded: é gives Illegal character:
     * é (0x00e9). A char never needs more than four hex digits, so the padding length is never
     * negative.
     */
    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        String prepend = "0000".substring(0, 4 - hex.length());
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + prepend + hex + ")");
    }

    /**
     * Checks if target is in range of [inclusive, inclusive].
     *
     * @param target the object of comparison.
     * @param min    the inclusive lowest value.
     * @param max    the inclusive highest value.
     * @return The target if in range of [min, max].
     * @throws IllegalArgumentException if the value is not in range.
     */
    public static int interval(int target, int min, int max) {
        // The range is checked first, so a reversed range throws even when target falls between
        // the two bounds.
        if (min > max) {
            throw new IllegalArgumentException("Illegal closed interval of [" + min + ";" + max + "]. Min must be lesser than min!");
        } else if (target < min || target > max) {
            throw new IllegalArgumentException("Integer value is not in the closed interval of [" + min + ";" + max + "]. Is: " + target);
        }
        return target;
    }

    /**
     * From API 26, a channel counts as enabled only when app notifications are on, the channel
     * exists and its importance is not none, so a missing channel gives false. Without a
     * NotificationManager the answer is true. Before API 26 there are no channels, so only the
     * app-wide switch decides.
     */
    public static boolean isChannelEnabled(String channelId) {
        Budgie.t(channelId);
        boolean isNotificationsGranted;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = App.get().getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return true;
            }
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            isNotificationsGranted = notificationManager.areNotificationsEnabled()
                    && notificationChannel != null
                    && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            // Use support library as a fallback.
            isNotificationsGranted = NotificationManagerCompat.from(App.get()).areNotificationsEnabled();
        }
        return isNotificationsGranted;
    }

    public static boolean isColumnExists(SupportSQLiteDatabase database, String tableName, String columnName) {
        String script = "PRAGMA table_info(" + tableName + ")";
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(script, null))) {
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (columnName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNativeX12(char c) {
        // Carriage return, asterisk, greater-than, space, digits and upper-case letters, each of
        // which lookAheadTest charges two thirds in mode 3.
        return isX12TermSep(c) ||
                (c == ' ') ||
                (c >= '0' && c <= '9') ||
                (c >= 'A' && c <= 'Z');
    }

    /**
     * Checks if a table exists in the database.
     * @param database The database to check.
     * @param tableName The table name to check the existence in the database.
     * @return {@code true} if the table is in the database, otherwise {@code false}.
     */
    public static boolean isTableExists(SupportSQLiteDatabase database, String tableName) {
        String script = "PRAGMA table_info(" + tableName + ")";
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(script, null))) {
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the half-open range [from, to) of the row, clamped to its bounds, and reports white
     * unless some cell equals 1; a range that is empty after clamping counts as white.
     */
    public static boolean isWhiteHorizontal(byte[] row, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, row.length);
        for (int i = from; i < to; i++) {
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same test down column col over rows [from, to), with only the row range clamped.
     */
    public static boolean isWhiteVertical(byte[][] matrix, int col, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, matrix.length);
        for (int i = from; i < to; i++) {
            if (matrix[i][col] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the asset as a stream and parses it with a Moshi adapter for type, built fresh on each
     * call. An IOException, a missing asset included, gives null, as does a JSON null; the stream
     * is closed on every path.
     */
    @Nullable
    public static <T> T loadJsonMoshi(Context context, @NonNull String filename, @NonNull Type type) {
        AssetManager assetManager = context.getAssets();
        try (BufferedSource source = Okio.buffer(Okio.source(assetManager.open(filename)))) {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<T> jsonAdapter = moshi.adapter(type);
            return jsonAdapter.fromJson(source);
        } catch (IOException exception) {
            return null;
        }
    }

    /**
     * Picks which of six encoding modes, 0 to 5, to use from startPos by charging each mode a
     * fractional cost per character and comparing the rounded totals. Reaching the message end
     * decides by the lowest total, while four or more characters may settle it early. A startPos
     * at or past the end keeps currentMode.
     */
    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        // Switching costs are built into the starting values: in mode 0 the other modes start at 1
        // and mode 5 at 1.25; in any other mode every mode starts one higher and the current mode
        // starts at 0.
        if (currentMode == 0) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }
        int charsProcessed = 0;
        while (true) {
            // end of the message reached
            if ((startPos + charsProcessed) == msg.length()) {
                byte[] intervalCount = new byte[6];
                int[] intervalBest = new int[6];

                int min = findMinimums(charCounts, intervalBest, Integer.MAX_VALUE, intervalCount);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += intervalCount[i];
                }
                // At the end, mode 0 wins any tie that includes it. A single other minimum is
                // checked in the order 5, 4, 2, 3, and any remaining tie falls back to mode 1.
                if (intervalBest[0] == min) {
                    return 0;
                }
                if (minCount == 1 && intervalCount[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && intervalCount[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && intervalCount[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && intervalCount[3] > 0) {
                    return 3;
                }
                return 1;
            }

            char c = msg.charAt(startPos + charsProcessed);
            charsProcessed++;

            // Mode 0 packs two digits into one unit, so each digit costs a half. Any other
            // character first rounds an open half up, then costs 1, or 2 for characters 128 to
            // 255.
            if (isDigit(c)) {
                charCounts[0] += 0.5f;
            } else if (isExtendedASCII(c)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0]++;
            }

            // mode 1: space, digits and upper case letters are cheap
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
                charCounts[1] += 0.6666667f;
            } else if (isExtendedASCII(c)) {
                charCounts[1] += 2.6666667f;
            } else {
                charCounts[1] += 1.3333334f;
            }

            // mode 2: space, digits and lower case letters are cheap
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')) {
                charCounts[2] += 0.6666667f;
            } else if (isExtendedASCII(c)) {
                charCounts[2] += 2.6666667f;
            } else {
                charCounts[2] += 1.3333334f;
            }

            // mode 3: X12 characters are cheap
            if (isNativeX12(c)) {
                charCounts[3] += (2.0f / 3.0f);
            } else if (isExtendedASCII(c)) {
                charCounts[3] += 4.3333335f;
            } else {
                charCounts[3] += 3.3333333f;
            }

            // mode 4: characters from space to '^' are cheap
            if (c >= ' ' && c <= '^') {
                charCounts[4] += 0.75f;
            } else if (isExtendedASCII(c)) {
                charCounts[4] += 4.25f;
            } else {
                charCounts[4] += 3.25f;
            }

            // Mode 5 costs exactly one per character, whatever the character.
            charCounts[5] += 1.0f;

            // Early decision: "1234" read from mode 0 gives rounded totals of 2, 4, 4, 4, 4 and 6,
            // so mode 0 is strictly lowest and wins after four characters.
            if (charsProcessed >= 4) {
                int[] intervalBest = new int[6];
                byte[] intervalCount = new byte[6];

                findMinimums(charCounts, intervalBest, Integer.MAX_VALUE, intervalCount);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += intervalCount[i];
                }

                if (intervalBest[0] < intervalBest[5] &&
                        intervalBest[0] < intervalBest[1] &&
                        intervalBest[0] < intervalBest[2] &&
                        intervalBest[0] < intervalBest[3] &&
                        intervalBest[0] < intervalBest[4]) {
                    return 0;
                }
                // Mode 5 wins as soon as it undercuts mode 0, or when none of modes 1 to 4 shares
                // the minimum.
                if (intervalBest[5] < intervalBest[0] || (intervalCount[1] + intervalCount[2] + intervalCount[3] + intervalCount[4]) == 0) {
                    return 5;
                }
                if (minCount == 1 && intervalCount[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && intervalCount[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && intervalCount[3] > 0) {
                    return 3;
                }
                // Mode 1 needs a lead of more than one over modes 0, 2, 4 and 5. A tie with mode 3
                // is settled by scanning ahead: a terminator or separator found before the first
                // non-X12 character selects 3, and anything else selects 1. If no rule applies,
                // the loop reads the next character.
                if (intervalBest[1] + 1 < intervalBest[0] &&
                        intervalBest[1] + 1 < intervalBest[5] &&
                        intervalBest[1] + 1 < intervalBest[4] &&
                        intervalBest[1] + 1 < intervalBest[2]) {
                    if (intervalBest[1] < intervalBest[3]) {
                        return 1;
                    }
                    if (intervalBest[1] == intervalBest[3]) {
                        for (int i = startPos + charsProcessed + 1; i < msg.length(); i++) {
                            c = msg.charAt(i);
                            if (isX12TermSep(c)) {
                                return 3;
                            }
                            if (!isNativeX12(c)) {
                                break;
                            }
                        }

                        return 1;
                    }
                }
            }
        }
    }

    @NonNull
    public static <T> List<T> map(@Nullable Collection<? extends T> items) {
        // Returns a new ArrayList copy, so later changes to items do not show in it; null or empty
        // input gives the shared immutable empty list, which rejects additions.
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }
        List<T> itemList = new ArrayList<>(items.size());
        itemList.addAll(items);
        return itemList;
    }

    public static <X, Y> LiveData<NetworkBoundResource<Y>> mapOnSuccess(LiveData<NetworkBoundResource<X>> source, Function<X, Y> callback) {
        // Each source value is turned into a LiveData already holding the result: success data
        // goes through callback and is wrapped as a new success, while loading, empty and failure
        // pass on with the same throwable.
        return Transformations.switchMap(source, resourceRemote -> {
            if (resourceRemote != null) {
                if (resourceRemote.isSuccess()) {
                    return forResult(NetworkBoundResource.success(callback.apply(resourceRemote.getData())));
                }
                if (resourceRemote.isLoading()) {
                    return forResult(NetworkBoundResource.loading());
                }
                if (resourceRemote.isEmpty()) {
                    return forResult(NetworkBoundResource.empty());
                }
                if (resourceRemote.isFailure()) {
                    return forResult(NetworkBoundResource.error(resourceRemote.getThrowable()));
                }
            }
            // A null resource, or one in no known state, returns null; switchMap then drops its
            // previous inner source and emits nothing for that value.
            return null;
        });
    }

    /**
     * Returns its argument so the check can sit inline, as in get and notEmpty.
     */
    public static <RETURN> RETURN nonNull(@Nullable RETURN object, @NonNull final String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Removes leading, trailing and repeated slashes: /a//b/ becomes a/b, and a string of only
     * slashes becomes empty. Null or empty input gives an empty string.
     */
    public static String normalizeSlashes(@Nullable String inputPathName) {
        if (TextUtils.isEmpty(inputPathName)) {
            return "";
        }

        // nothing to clean without a leading, trailing or doubled slash
        if (!inputPathName.startsWith("/") && !inputPathName.endsWith("/") && !inputPathName.contains("//")) {
            return inputPathName;
        }

        StringBuilder cleanedPath = new StringBuilder();
        // The limit of -1 keeps trailing empty pieces, which the loop skips like every other empty
        // piece.
        String[] segments = inputPathName.split("/", -1);
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            if (cleanedPath.length() > 0) {
                cleanedPath.append("/");
                cleanedPath.append(segment);
            } else {
                cleanedPath.append(segment);
            }
        }
        return cleanedPath.toString();
    }

    public static String notEmpty(String target, String message) {
        // A null target throws NullPointerException with a fixed text, and only the empty case
        // uses the given message; whitespace-only text passes.
        FcmExecutors.nonNull(target, "String which should not be empty is null!");
        if (target.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return target;
    }

    /**
     * Utility method that encodes everything but '/' in a path.
     */
    @NonNull
    public static String preserveSlashEncode(@Nullable String rawSegment) {
        if (TextUtils.isEmpty(rawSegment)) {
            return "";
        }
        // Uri.encode escapes every character outside its unreserved set, the slash included as
        // %2F; turning %2F back into a slash keeps the path separators, so a b/c becomes a%20b/c.
        String encodedSegment = Uri.encode(rawSegment);
        Preconditions.checkNotNull(encodedSegment);
        return encodedSegment.replace("%2F", "/");
    }

    public static boolean shouldShowOpenSettingsDialog(@NonNull Activity activity) {
        return PermissionUtils.shouldShowOpenSettingsDialog(activity, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    public static SingleSelectableSearchDialog show(@NonNull Context context, TemperatureUnit currentTempUnit, Listener listener) {
        // The dialog opens with the current unit selected.
        return SelectWeatherUnitDialog.show(context, currentTempUnit, listener);
    }

    public static void showDialog(@NonNull android.content.Context context, @NonNull ConfirmCallback callback, @StringRes int title, @StringRes int message) {
        // Only the yes button calls back; no and dismissing close the dialog without a call.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> callback.onYes())
                .setNegativeButton(R.string.action_no, null)
                .create()
                .show();
    }

    public static void showOpenSettingsDialog(@NonNull Activity activity, int requestCode) {
        // Settings open with requestCode only when the positive button is pressed; close just
        // dismisses.
        Runnable instantRunnable = () -> PermissionUtils.openSettings(activity, requestCode);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_dialog_title);
        builder.setMessage(R.string.permission_dialog_message_location);
        builder.setPositiveButton(R.string.action_open_settings, (dialog, which) -> instantRunnable.run());
        builder.setNegativeButton(R.string.action_close, null);
        builder.show();
    }

    public static void startMainActivity(@NonNull Context context) {
        // The intent comes from createIntent, so an application context gets the new-task flag.
        context.startActivity(createIntent(context, "base.activities.MainActivity"));
    }

    public static <X, Y> LiveData<NetworkBoundResource<Y>> switchMapOnSuccess(LiveData<NetworkBoundResource<X>> source, Function<X, LiveData<NetworkBoundResource<Y>>> callback) {
        // Unlike mapOnSuccess, success hands the data to callback and follows the LiveData it
        // returns, so that LiveData's later values pass through until source emits again; the
        // other states are wrapped as in mapOnSuccess.
        return Transformations.switchMap(source, resourceRemote -> {
            if (resourceRemote != null) {
                if (resourceRemote.isSuccess()) {
                    return callback.apply(resourceRemote.getData());
                }
                if (resourceRemote.isLoading()) {
                    return forResult(NetworkBoundResource.loading());
                }
                if (resourceRemote.isEmpty()) {
                    return forResult(NetworkBoundResource.empty());
                }
                if (resourceRemote.isFailure()) {
                    return forResult(NetworkBoundResource.error(resourceRemote.getThrowable()));
                }
            }
            return null;
        });
    }

    @Nullable
    public static Crop toCrop(@Nullable String key) {
        // Reverse of fromCrop: null and empty keys give null, and any other key goes to
        // Crop.fromKey.
        if (key != null && !key.isEmpty()) {
            return Crop.fromKey(key);
        } else {
            return null;
        }
    }

    /**
     * Wraps each {@link Replacement} as a {@link TextReplacement}.
     */
    public static List<TextReplacement> toTextReplacements(List<Replacement> replacements) {
        return Replacement.Factory.toTextReplacements(replacements);
    }

    /**
     * Trims whitespace in place, so spans on the kept text survive, and returns the same Editable.
     */
    public static Editable trim(Editable editable) {
        String string = editable.toString();
        String trimmed = string.trim();
        int stringLength = string.length();
        int trimmedLength = trimmed.length();
        if (stringLength == trimmedLength) {
            // nothing to trim
            return editable;
        } else if (trimmedLength == 0) {
            // only whitespaces, shortcut
            return editable.delete(0, editable.length());
        } else {
            // trimmed starts at the first non-whitespace character, and everything before it is
            // whitespace, so indexOf finds it exactly at the end of the leading whitespace: for "
            // ab " startTrim is 2 and endTrim is 1.
            int startTrim = string.indexOf(trimmed);
            int endTrim = stringLength - (startTrim + trimmedLength);
            // The second delete's bounds are read after the first delete has shortened the text,
            // so "  ab " is 3 long by then and loses the range 2 to 3.
            return editable.delete(0, startTrim).delete(editable.length() - endTrim, editable.length());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <Node> Task<Node> tryGet(DatabaseReference reference, Class<Node> cls) {
        // Turns off both failure switches, the marshaller's null check and failIfNotExists, for
        // the chain built by get.
        StandardMarshaller marshaller = new StandardMarshaller<>(cls);
        marshaller.shouldFailOnNull = false;
        return get(reference, marshaller, false);
    }

    /**
     * Adds a prefix to an existing column entry.
     *
     * @param database     Database
     * @param tableName    Name of table
     * @param columnName   Name of column in which the subject is to be written
     * @param prefixToAdd  String which should be added as a prefix to the column subject
     */
    public static void updateAddPrefixToTextColumn(SupportSQLiteDatabase database, String tableName, String columnName, String prefixToAdd) {
        // The prefix is bound as a parameter and joined with ||, and empty or NULL values stay
        // unchanged: a.jpg with prefix p/ becomes p/a.jpg. Running it twice adds the prefix twice.
        String script = "UPDATE "+ tableName +
                        " SET "+ columnName +
                        " = ? || " + columnName +
                        " WHERE " + columnName + " != ''"+
                        " AND " + columnName + " IS NOT NULL";
        database.execSQL(script, new Object[]{prefixToAdd});
    }

    public static Long getContentLength(HttpMessage httpResponse) {
        try {
            // A missing header also gives null, so every unknown length reaches the caller as
            // null.
            Header firstHeader = httpResponse.getFirstHeader("content-length");
            if (firstHeader != null) {
                // A non-numeric header returns null. The debug log is written only when debug
                // logging is enabled for the tag.
                return Long.parseLong(firstHeader.getValue());
            }
        } catch (NumberFormatException e) {
            if (Log.isLoggable("FirebasePerformance", Log.DEBUG)) {
                Log.d("FirebasePerformance", "The content-length value is not a valid number");
            }
        }
        return null;
    }

    public static boolean checkPermission() {
        // both location permissions must be granted
        boolean accessCoarseLocation = ContextCompat.checkSelfPermission(App.get(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean accessFineLocation = ContextCompat.checkSelfPermission(App.get(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return (accessCoarseLocation && accessFineLocation);
    }

    /**
     * Without a constraint or default, existing rows get NULL in the new column.
     */
    public static void addColumnIfNotExists(SupportSQLiteDatabase database, String tableName, String columnName, String columnType) {
        if (!isColumnExists(database, tableName, columnName)) {
            String script = "ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName +
                    " " + columnType;
            database.execSQL(script);
        }
    }

    /**
     * Returns the raw header value, parameters such as charset included; a missing header or a
     * null value gives null.
     */
    public static String getContentType(HttpResponse response) {
        Header firstHeader = response.getFirstHeader("content-type");
        if (firstHeader != null) {
            String value = firstHeader.getValue();
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Tells whether a field value equals its protobuf default: false, zero, an empty string or
     * ByteString, an enum's first constant, or the message's own default instance. Messages
     * compare by identity, so a separately built empty message counts as non-default. Null and any
     * other type give false.
     */
    private static boolean isDefaultValue(Object object) {
        boolean result = false;
        if (object instanceof Boolean) {
            result = !((Boolean) object).booleanValue();
        } else if (object instanceof Integer) {
            result = ((Integer) object).intValue() == 0;
        } else if (object instanceof Float) {
            result = ((Float) object).floatValue() == 0f;
        } else if (object instanceof Double) {
            result = ((Double) object).doubleValue() == 0.0;
        } else if (object instanceof String) {
            result = object.equals("");
        } else if (object instanceof ByteString) {
            result = object.equals(ByteString.EMPTY);
        } else if (object instanceof MessageLite) {
            result = (object == ((MessageLite) object).getDefaultInstanceForType());
        } else if (object instanceof Enum) {
            result = (((Enum<?>) object).ordinal() == 0);
        }
        return result;
    }

    @NonNull
    public static CropAdvisoryTimeLine create(@Nullable Date seedSowingDate, @NonNull List<? extends CropAdvisoryStage> cropAdvisoryStages) {
        // Builds the timeline from the stage list: each stage's duration goes into maps sorted by
        // crop stage order, start days are running sums of the durations, and the cycle length is
        // their total. An empty list gives the shared empty timeline.
        if (cropAdvisoryStages.isEmpty()) {
            return CropAdvisoryTimeLineImpl.EMPTY;
        }
        long cycleStartDayTimeMillis;
        // Without a sowing date, or with a time at or before the epoch, the cycle start stays 0.
        if (seedSowingDate == null || seedSowingDate.getTime() <= 0) {
            cycleStartDayTimeMillis = 0;
        } else {
            cycleStartDayTimeMillis = CropAdvisoryUtils.getStartDayMilliseconds(seedSowingDate, cropAdvisoryStages);
        }

        StageTimeLineImpl stageTimeLine;
        if (cropAdvisoryStages.isEmpty()) {
            stageTimeLine = StageTimeLineImpl.EMPTY;
        } else {
            SortedMap<String, Integer> stageDurationMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
            int cycleDuration = 0;
            for (CropAdvisoryStage cropStageAdvisory : cropAdvisoryStages) {
                int duration = cropStageAdvisory.getDuration();
                CropStage cropStage = CropStage.byKey(cropStageAdvisory.getName());
                stageDurationMap.put(cropStage.key, duration);
                cycleDuration += duration;
            }

            SortedMap<String, Integer> durationMapUnmodifiable = Collections.unmodifiableSortedMap(stageDurationMap);

            SortedMap<String, Integer> stageStartDayMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
            int startDay = 0;
            // Start days follow the comparator's stage order, not list order: durations 14, 30 and
            // 20 give start days 0, 14 and 44 and a cycle of 64.
            for (Map.Entry<String, Integer> entry : durationMapUnmodifiable.entrySet()) {
                int duration = entry.getValue();
                stageStartDayMap.put(entry.getKey(), startDay);
                startDay += duration;
            }

            SortedMap<String, Integer> startDayMapUnmodifiable = Collections.unmodifiableSortedMap(stageStartDayMap);
            // The stage list is sorted with the same comparator, so it matches the map order;
            // every collection handed to StageTimeLineImpl is an unmodifiable view.
            List<String> stages = new ArrayList<>(durationMapUnmodifiable.keySet());
            Collections.sort(stages, CropStage.STAGE_ORDER_COMPARATOR);
            List<String> stagesUnmodifiable = Collections.unmodifiableList(stages);

            stageTimeLine = new StageTimeLineImpl(cycleDuration, stagesUnmodifiable, durationMapUnmodifiable, startDayMapUnmodifiable);
        }

        return new CropAdvisoryTimeLineImpl(seedSowingDate, cycleStartDayTimeMillis, stageTimeLine);
    }

    public static void showDialog(@NonNull android.content.Context context, @NonNull Callback callback, @StringRes int title, @StringRes int message, @StringRes int positive) {
        // Only the positive button calls back; cancel uses the platform label and just closes.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callback.onExecuteClicked())
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    public static boolean isDigit(char ch) {
        // 48 to 57 are the character codes of 0 to 9.
        return ch >= 48 && ch <= 57;
    }

    public static boolean isExtendedASCII(char ch) {
        // Characters 128 to 255, which lookAheadTest charges extra in every mode except mode 5.
        return ch >= 128 && ch <= 255;
    }

    public static boolean isX12TermSep(char c) {
        // lookAheadTest uses these three characters to break a tie between modes 1 and 3.
        return c == '\r' || c == '*' || c == '>';
    }

    /**
     * Inflates the layout for the parent's context into root.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the returned view is root; with false it is the inflated view,
        // and root only supplies its layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static Data buildData(Map<String, Object> values) {
        // Copies the map into WorkManager Data, so every value must be a type Data supports.
        return new Data.Builder().putAll(values).build();
    }

    /**
     * Appends the simple name of the class and the suffix to the builder.
     */
    public static String appendSimpleNameAndSuffix(Class<?> cls, StringBuilder builder, String suffix) {
        // Returns the builder's whole content, so any text already in it comes first; with an
        // empty builder the result is the simple name followed by suffix.
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends the full name of the class and the suffix to the builder, as for intent extra keys.
     */
    public static String appendNameAndSuffix(Class<?> cls, StringBuilder builder, String suffix) {
        // Same as appendSimpleNameAndSuffix but with the fully qualified name, which writes nested
        // classes with a dollar sign.
        builder.append(cls.getName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Logs an analytics event with one string parameter.
     */
    public static void logEventWithParam(String key, String value, String event) {
        // Sends the event through the shared Firebase.firebaseAnalytics instance, with a bundle
        // holding only this one pair.
        Bundle params = new Bundle();
        params.putString(key, value);
        Firebase.firebaseAnalytics.logEvent(event, params);
    }

    // Helpers that callers reached through FacebookAnalytics.Retention and no other class holds.

    private static final String IMAGE_HOST_PATH = "https://content.imagehost.example/__w-100-200-400-600-800-1000__/";

    /** Turns an image name into its full URL on the image host; full URLs and null stay as they are. */
    public static String prefixUrl(String imageName) {
        // Any name starting with http, https included, counts as a full URL; null and empty names
        // come back as given. Other names are appended to the host path, so a name with a leading
        // slash produces a doubled slash.
        if (imageName == null || imageName.isEmpty() || imageName.startsWith("http")) {
            return imageName;
        }
        return IMAGE_HOST_PATH + imageName;
    }

    /**
     * Maps each name through prefixUrl into a new list; a null list gives null, and null entries
     * stay null.
     */
    public static List<String> prefixUrls(List<String> imageNames) {
        if (imageNames == null) {
            return null;
        }
        List<String> urls = new ArrayList<>(imageNames.size());
        for (String imageName : imageNames) {
            urls.add(prefixUrl(imageName));
        }
        return urls;
    }

    /** The image's URL for the given width, or null for an empty name. */
    @Nullable
    public static Uri createUri(String imageName, int width) {
        // Full URLs are parsed as they are; plain names get a width-specific URL from
        // ImageUrlProvider, and a null URL from it gives null.
        if (imageName == null || imageName.isEmpty()) {
            return null;
        }
        String url = imageName.startsWith("http") ? imageName : ImageUrlProvider.getUrlFor(imageName, width);
        return url == null ? null : Uri.parse(url);
    }

    /** As {@link #createUri(String, int)}, with the file extension replaced by the given format. */
    @Nullable
    public static Uri createUri(String imageName, int width, String format) {
        if (imageName == null || imageName.isEmpty()) {
            return null;
        }
        // Only the text after the last dot is replaced: photo.jpg with webp gives photo.webp. A
        // name with no dot, or only a leading dot, gets the format appended, so .cover becomes
        // .cover.webp.
        int extension = imageName.lastIndexOf('.');
        String name = (extension > 0 ? imageName.substring(0, extension) : imageName) + "." + format;
        return createUri(name, width);
    }

    public static List<com.lanrotro.plantix.domain.AdaptiveUrl> createAdaptiveUrls(List<String> urls) {
        // Null input gives an empty mutable list, and each URL becomes an AdaptiveUrl through
        // ImageUrlProvider.
        List<com.lanrotro.plantix.domain.AdaptiveUrl> adaptiveUrls = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                adaptiveUrls.add(ImageUrlProvider.createAdaptiveUrl(url));
            }
        }
        return adaptiveUrls;
    }

    /** Cuts the text to maxLength characters and ends it with an ellipsis; shorter text stays. */
    public static String ellipsisTextOnEnd(String text, int maxLength) {
        // The cut text is trimmed before the ellipsis, so the result can be shorter than maxLength
        // plus one: abc def with maxLength 4 gives abc followed by the ellipsis.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength).trim() + "\u2026";
    }

    public static void endItemAnimations(androidx.recyclerview.widget.RecyclerView recyclerView) {
        // Running item animations jump to their final state; a RecyclerView without an animator is
        // left alone.
        androidx.recyclerview.widget.RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.endAnimations();
        }
    }

    public static android.graphics.Bitmap getBitmapFromDrawable(Context context, int drawableRes) {
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
        // Drawables without an intrinsic size report -1, so the bitmap falls back to 1 pixel in
        // that direction; AppCompatResources also loads vector drawables, which are drawn at their
        // intrinsic size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getPrimaryColor(Context context) {
        // Resolves colorPrimary from the given context's theme, so a themed context can give a
        // different color than the application.
        return ResourceHelper.getColorByAttribute(context, R.attr.colorPrimary);
    }

    public static int getPrimaryColorRes(Context context) {
        // Returns the color resource id behind the theme attribute rather than the color value;
        // getPrimaryAccentColorRes does the same for colorPrimaryAccent.
        return ResourceHelper.getColorResByAttribute(context, R.attr.colorPrimary);
    }

    public static int getPrimaryAccentColorRes(Context context) {
        return ResourceHelper.getColorResByAttribute(context, R.attr.colorPrimaryAccent);
    }

    /** Square drawable of the given size in pixels, with its own state. */
    public static Drawable getPixelSizedDrawable(Context context, int imageRes, int size) {
        return com.lanrotro.plantix.ui.util.PeatDrawableHelper.getPixelSizedDrawable(context, imageRes, size, true);
    }

    /** Bug report link in the device language, with no title or description filled in. */
    public static String getLink() {
        return BugReportLinkBuilder.getLink(App.get(), Locale.getDefault().getLanguage(), "", null).toString();
    }

    public static void openKeyboard(View view, int flags) {
        // The view takes focus first because the input method only opens for a focused view;
        // without an InputMethodManager nothing happens.
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, flags);
        }
    }

    public static Intent getGalleryIntent(Context context) {
        return ImagePicker.getGalleryIntent(context, null);
    }

    /** Every app that handles the intent, one intent per app. */
    public static List<Intent> createIntentList(Context context, Intent intent) {
        return ImagePicker.addIntentsToList(context, new ArrayList<>(), intent);
    }

    public static void createDialogForCamera(Activity activity, PermissionExplanationUtils.Callback callback) {
        // The camera and gallery explanations share one dialog and differ only in their message.
        showPermissionExplanation(activity, R.string.permission_dialog_message_camera, callback);
    }

    public static void createDialogForGallery(Activity activity, PermissionExplanationUtils.Callback callback) {
        showPermissionExplanation(activity, R.string.permission_dialog_message_image_picker, callback);
    }

    private static void showPermissionExplanation(Activity activity, @StringRes int message, PermissionExplanationUtils.Callback callback) {
        // OK and Not now each call their own callback; dismissing with back or by tapping outside
        // calls neither.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> callback.onOkClicked())
                .setNegativeButton(R.string.action_not_now, (dialog, which) -> callback.onNotNowClicked())
                .show();
    }

    // Old A/B tests kept in the same preferences as ab_test.AbTest: a group is drawn once, half and
    // half, and kept.
    private static String assignAbGroupIfNeeded(String preferenceKey) {
        // apply writes to disk in the background but updates the in-memory value at once, so later
        // reads in the same process see the drawn group.
        android.content.SharedPreferences preferences = App.get().getSharedPreferences("GartenBank", Context.MODE_PRIVATE);
        String group = preferences.getString(preferenceKey, null);
        if (group == null) {
            group = java.util.concurrent.ThreadLocalRandom.current().nextBoolean() ? "variant_a" : "control_group";
            preferences.edit().putString(preferenceKey, group).apply();
        }
        return group;
    }

    public static void assignAbTestIfNeeded() {
        // Only draws and stores the camera group if it is missing; the returned group is
        // discarded.
        assignAbGroupIfNeeded("ab_test_camera");
    }

    public static void assignAbTestIfNeeded1() {
        // Same as assignAbTestIfNeeded for the camera_x test.
        assignAbGroupIfNeeded("ab_test_camera_x");
    }

    public static boolean showCameraX() {
        // Draws the camera_x group on the first call if needed; true only for variant_a.
        return "variant_a".equals(assignAbGroupIfNeeded("ab_test_camera_x"));
    }

    public static String getVariant1() {
        // Returns the stored home test group, drawing and storing it on the first call.
        return assignAbGroupIfNeeded("ab_test_home");
    }
}
