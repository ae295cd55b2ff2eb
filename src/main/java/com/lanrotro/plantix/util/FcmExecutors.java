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
import com.google.android.gms.internal.firebase_perf.zzbm;
import com.google.android.gms.internal.firebase_perf.zzbn;
import com.google.android.gms.internal.firebase_perf.zzdc;
import com.google.android.gms.internal.firebase_perf.zzfn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.components.Component;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.storage.network.NetworkRequest;
import com.google.protobuf.ArrayDecoders$Registers;
import com.google.protobuf.BooleanArrayList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DoubleArrayList;
import com.google.protobuf.FloatArrayList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LongArrayList;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageSchema;
import com.google.protobuf.Schema;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.Utf8;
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
import com.lanrotro.plantix.domain.Crop;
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
import com.lanrotro.plantix.inapplink.autocomplete.Replacement$Factory$1;
import com.lanrotro.plantix.inapplink.linkify.PathogenLinkStyle;
import com.lanrotro.plantix.inapplink.linkify.UserLinkStyle;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.navigation.VirusVectorBundle;
import com.lanrotro.plantix.pesticides.data.DosageUnit;
import com.lanrotro.plantix.tasks.community.loading.StandardMarshaller;
import com.lanrotro.plantix.tasks.community.loading.WaitingForValueTask;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.analytics.FacebookAnalytics;
import com.lanrotro.plantix.ui.dialog.search_select.SingleSelectableSearchDialog;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.VolumeUnit;
import com.lanrotro.plantix.unit.WeightUnit;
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
        // nextInt(1000) gives 0 to 999, so the number runs from 100 to 1099.
        return "User" + (new Random().nextInt(1000) + 100);
    }

    /**
     * Decodes a four byte UTF-8 sequence into a surrogate pair at {@code resultPos}.
     */
    public static void decodeFourByteUtf8(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos)
            throws InvalidProtocolBufferException {
        if (isNotTrailingByte(byte2)
                // the code point must lie in the planes 1 to 16
                || ((byte2 + 112 + (byte1 << 28)) >> 30) != 0
                || isNotTrailingByte(byte3)
                || isNotTrailingByte(byte4)) {
            throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Takes the low three bits of the lead byte and the low six bits of each continuation
        // byte. F0 9F 98 80 gives 0x1F600.
        int codePoint = ((byte1 & 7) << 18)
                | ((byte2 & 0x3f) << 12)
                | ((byte3 & 0x3f) << 6)
                | (byte4 & 0x3f);
        // High surrogate: 55232 is 0xD800 minus (0x10000 >> 10), so subtracting 0x10000 is folded
        // into the constant. For U+1F600 this gives 55232 + 125 = 0xD83D.
        resultArr[resultPos] = (char) ((codePoint >>> 10) + 55232);
        // Low surrogate: 56320 is 0xDC00, plus the low ten bits of the code point. For U+1F600
        // that is 56320 + 512 = 0xDE00.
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
        // Five bits come from the lead byte and six from the continuation byte. C3 A9 gives 0xE9.
        resultArr[resultPos] = (char) (((byte1 & 0x1f) << 6) | (byte2 & 0x3f));
    }

    /**
     * Decodes a three byte UTF-8 sequence into the char at {@code resultPos}.
     */
    public static void decodeThreeByteUtf8(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos)
            throws InvalidProtocolBufferException {
        // -32 is the lead byte E0 and -19 is ED. After E0 the second byte must be at least A0
        // (signed -96), or the form is overlong. After ED it must be below A0, which keeps the
        // result out of D800 to DFFF.
        if (isNotTrailingByte(byte2)
                // overlong encoding
                || (byte1 == -32 && byte2 < -96)
                // surrogate code point
                || (byte1 == -19 && byte2 >= -96)
                || isNotTrailingByte(byte3)) {
            throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Four bits come from the lead byte and six from each continuation byte. E2 82 AC gives (2
        // << 12) | (2 << 6) | 0x2C = 0x20AC.
        resultArr[resultPos] = (char) (((byte1 & 0xf) << 12) | ((byte2 & 0x3f) << 6) | (byte3 & 0x3f));
    }

    /**
     * Returns true if the byte is a single byte UTF-8 character.
     */
    public static boolean isOneByte(byte b) {
        // Java bytes are signed, so every byte from 0x80 up is negative and fails this test.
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
        // Checking first makes the step repeatable, since SQLite's ADD COLUMN has no IF NOT EXISTS
        // form.
        if (!isColumnExists(database, tableName, columnName)) {
            // SQLite accepts a NOT NULL column on a table with rows only when it also has a
            // non-null default.
            String constraint = isNotNull ? " NOT NULL " : "";
            String script = "ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName +
                    " " + columnType +
                    constraint +
                    " DEFAULT '" + String.valueOf(defaultValue).replace("'", "''") + "'";
            database.execSQL(script);
        }
    }

    @NonNull
    public static SpannableStringBuilder appendDilution(@NonNull SpannableStringBuilder builder,
                                                         @NonNull Resources resources, double requiredMilliliterTotal) {
        // Nothing is appended for a zero or negative water total.
        if (requiredMilliliterTotal > 0) {
            String dilutionPattern = resources.getString(R.string.pesticides_detailed_application_dilution);
            // The span position comes from %s in the pattern, under the same rule as in
            // appendRefillTimes.
            int dilutionAmountIndex = dilutionPattern.indexOf("%s");
            String formattedRequiredMilliliterTotal = FacebookAnalytics.Retention.format(requiredMilliliterTotal, VolumeUnit.LITER, false, resources);
            SpannableString applicationSpannable = new SpannableString(
                    String.format(Locale.getDefault(), dilutionPattern, formattedRequiredMilliliterTotal));
            applicationSpannable.setSpan(PlantixFont.robotoMedium(), dilutionAmountIndex,
                    dilutionAmountIndex + formattedRequiredMilliliterTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(System.lineSeparator()).append(applicationSpannable);
        }
        return builder;
    }

    public static SpannableStringBuilder appendGramDilutionForPump(SpannableStringBuilder builder, Resources resources, double requiredGramTotal, double requiredMilliliterTotal, int numberOfWells) {
        // Amount per pump is the amount per unit of water times the pump volume. 200 g in 100 l
        // with a 15 l pump gives 30 g.
        double requiredGramPerPump = (requiredGramTotal / requiredMilliliterTotal) * numberOfWells;
        String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
        String formattedRequiredGramPerPump = FacebookAnalytics.Retention.format(requiredGramPerPump, WeightUnit.Gram, false, resources);
        // numberOfWells is formatted as a volume in liters.
        String formattedNumberOfPumps = FacebookAnalytics.Retention.format(numberOfWells, VolumeUnit.LITER, true, resources);
        SpannableStringBuilder applicationSpannable = getStyledSpannable(dilutionPattern, formattedNumberOfPumps, formattedRequiredGramPerPump);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        // The refill line follows the dilution line.
        appendRefillTimes(builder, resources, numberOfWells, requiredMilliliterTotal);
        return builder;
    }

    public static SpannableStringBuilder appendMlDilutionForPump(SpannableStringBuilder builder, Resources resources, double requiredMilligramTotal, double requiredMilliliterTotal, int numberOfWells) {
        // Same ratio as appendGramDilutionForPump, shown in milliliters.
        double requiredMicroliterPerPump = (requiredMilligramTotal / requiredMilliliterTotal) * numberOfWells;
        String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
        String formattedRequiredMicroliterPerPump = FacebookAnalytics.Retention.format(requiredMicroliterPerPump, VolumeUnit.MILLILITER, false, resources);
        String formattedNumberOfPumps = FacebookAnalytics.Retention.format(numberOfWells, VolumeUnit.LITER, true, resources);
        SpannableStringBuilder applicationSpannable = getStyledSpannable(dilutionPattern, formattedNumberOfPumps, formattedRequiredMicroliterPerPump);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        appendRefillTimes(builder, resources, numberOfWells, requiredMilliliterTotal);
        return builder;
    }

    /**
     * pumpWells is the pump volume. getAndCalculateStyledSpannable calls this only when
     * shouldUsePump is true, because a zero volume would give an infinite count.
     */
    public static SpannableStringBuilder appendRefillTimes(SpannableStringBuilder builder, Resources resources, int pumpWells, double requiredMilliliterTotal) {
        // Pump fillings needed for the whole water volume. A value above its nearest integer moves
        // to the half above that integer, and any other value becomes that integer. So 2.3 becomes
        // 2.5, 2.7 becomes 3, and 2.5 becomes 3 because Math.round rounds halves up.
        double refills = requiredMilliliterTotal / pumpWells;
        if(refills > (int) Math.round(refills)) {
            refills = (int)Math.round(refills) + 0.5;
        } else {
            refills = (int)Math.round(refills);
        }
        String refillPattern = resources.getString(R.string.pesticide_detailed_application_pump_refill);
        // The span starts at the index of %s in the pattern. That matches the output only when
        // nothing of a different length is substituted before it.
        int refillAmountIndex = refillPattern.indexOf("%s");
        // Whole counts print without a decimal part, as 3 instead of 3.0.
        String formattedRefills = refills - Math.floor(refills) != 0 ? String.valueOf(refills) : String.valueOf((int) refills);
        SpannableString applicationSpannable = new SpannableString(
                String.format(Locale.getDefault(), refillPattern, formattedRefills));
        applicationSpannable.setSpan(PlantixFont.robotoMedium(), refillAmountIndex,
                refillAmountIndex + formattedRefills.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(System.lineSeparator()).append(applicationSpannable);
        return builder;
    }

    /**
     * Scores runs of equal cells along rows when isHorizontal is true, else along columns. Each
     * run of five or more adds 3 plus its length beyond five, so a run of 7 adds 5.
     */
    public static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            int numSameBitCells = 0;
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
            // A run that reaches the end of the line is not closed inside the loop, so it is
            // scored here.
            if (numSameBitCells >= 5) {
                penalty += 3 + (numSameBitCells - 5);
            }
        }
        return penalty;
    }

    /**
     * Puts '_' before each upper case letter and lowers that letter, so fooBarBaz gives
     * foo_bar_baz. A leading capital gives a leading underscore, which is why the callers lower
     * the first letter beforehand.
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

    public static boolean checkPermission(@NonNull Activity activity, boolean requestIfNotApproved, int requestCode) {
        // Coarse and fine location are checked and requested together.
        String permission[] = new String[]{
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION
        };
        return FacebookAnalytics.Retention.checkPermission(activity, requestIfNotApproved, requestCode, permission);
    }

    public static Component<?> create(@NonNull final String libraryName, @Nullable final String version) {
        // The component's factory always returns the same LibraryVersion instance.
        return LibraryVersionComponent.create(libraryName, version);
    }

    @NonNull
    public static Spannable createDateTagSpannable(long dateTime, Hosts host, @NonNull Context context) {
        String date = "";
        // A non-positive dateTime leaves the date empty, and the bullet separator below is then
        // left out too.
        if(dateTime > 0) {
            date = DateUtil.getFormattedRelative(context, System.currentTimeMillis(), dateTime);
        }
        Spannable dateTagSpannable;
        if (host != null) {
            int buttonIconSize = context.getResources().getDimensionPixelSize(R.dimen.d_12dp);
            int hostIconMarginRight = context.getResources().getDimensionPixelSize(R.dimen.d_2dp);
            SpannableStringBuilder date_host_builder = new SpannableStringBuilder(date);

            Drawable hostIcon = ContextCompat.getDrawable(context, host.iconRes);
            // A missing icon leaves the span without a drawable.
            if (hostIcon != null) {
                hostIcon.setBounds(0, 0, buttonIconSize, buttonIconSize);
            }
            SmartTextStyleSpan smartTextStyleSpan = new SmartTextStyleSpan();
            smartTextStyleSpan.drawable = hostIcon;
            smartTextStyleSpan.drawablePaddingEnd = hostIconMarginRight;

            if (dateTime > 0) {
                date_host_builder.append(" ").append("\u2022").append(" ");
            }
            // The span covers only the host name.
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
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startIntent;
    }

    @NonNull
    public static Map<String, SortedSet<AdvisoryWeek>> createStageWeeksFor(StageTimeLine stageTimeLine) {
        Map<String, SortedSet<AdvisoryWeek>> stageWeeks = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
        // startWeekDay carries across stages, so weeks follow one another without gaps over the
        // whole cycle.
        int startWeekDay = 0;
        for (String stageKey : ((StageTimeLineImpl) stageTimeLine).stages) {
            SortedSet<AdvisoryWeek> advisoryWeeks = new TreeSet<>();
            int startWeekInCycle;
            int lastWeekInCycle;
            // Pre-seedling uses its own week range. Every other stage uses the range that leaves
            // pre-seedling out.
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
                // Week ends are clipped at the stage end, and otherwise fall on a multiple of
                // seven. For a two week stage ending on day 10 the weeks are 0 to 7 and 7 to 10.
                // The next stage continues with 10 to 14 and 14 to 21.
                if (endWeekDay > lastDay) {
                    endWeekDay = lastDay;
                } else if (endWeekDay % 7 != 0) {
                    // round the week end down to a multiple of seven days
                    endWeekDay -= (endWeekDay % 7);
                }
                int weekNumber = weekInCycle;
                // Pre-seedling weeks count down toward sowing: start 1 and last 3 give week
                // numbers 3, 2, 1.
                if(CropStage.PreSeedling.isEqualKey(stageKey)) {
                    weekNumber = (lastWeekInCycle - weekInCycle) + 1;
                }
                advisoryWeeks.add(new AdvisoryWeek(startWeekDay, endWeekDay, weekNumber, stageKey));
                startWeekDay = endWeekDay;
            }
            stageWeeks.put(stageKey, advisoryWeeks);
        }
        return stageWeeks;
    }

    @NonNull
    public static Intent createStartCameraIntent(@NonNull Context context, @NonNull String callerId) {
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

    @NonNull
    public static Intent createStartPathogenDetectedIntent(@NonNull Context context, @NonNull String callerId, int virusPathogenId, @Nullable Integer vectorPathogenId) {
        // With a vector id, the vector screen opens instead and closes on home-up.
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
        Intent intent = createIntent(context, "diagnosis.PathogenDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        intent.putExtra("Diagnosis.EXTRA_SHOW_AUTO_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Intent createStartPathogenDetectedWithUserMatchedIntent(@NonNull Context context, @NonNull String callerId) {
        Intent intent = createIntent(context, "diagnosis.PathogenDetectedActivity");
        intent.putExtra("Diagnosis.EXTRA_IMAGE_ID", callerId);
        intent.putExtra("Diagnosis.EXTRA_SHOW_USER_MATCH_FEEDBACK", true);
        return intent;
    }

    @NonNull
    public static Intent createStartVirusDetectedWithAutoMatchedIntent(@NonNull Context context, @NonNull String callerId, int vectorPathogenId, int virusPathogenId) {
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
        username = FacebookAnalytics.Retention.capitalize(username);
        username = FacebookAnalytics.Retention.ellipsisTextOnEnd(username, 20);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(username, new TextAppearanceSpan(context, R.style.Plantix_TextButton), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static int decodeBytes(byte[] data, int position, ArrayDecoders$Registers registers)
            throws InvalidProtocolBufferException {
        position = decodeVarint32(data, position, registers);
        final int length = registers.int1;
        // The length comes from a varint and is negative when its high bit is set. It is bounded
        // by the end of data, not by a message limit.
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (length > data.length - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        } else if (length == 0) {
            // An empty field shares ByteString.EMPTY instead of allocating.
            registers.object1 = ByteString.EMPTY;
            return position;
        } else {
            // copyFrom copies, so later writes to data do not change the stored value.
            registers.object1 = ByteString.copyFrom(data, position, length);
            return position + length;
        }
    }

    /**
     * Decodes a {@code double} value from the given byte array.
     */
    public static double decodeDouble(byte[] data, int position) {
        // The eight bytes at position are reinterpreted as IEEE bits, not converted numerically.
        return Double.longBitsToDouble(decodeFixed64(data, position));
    }

    /**
     * Decodes a {@code fixed32} field value from the given byte array.
     */
    public static int decodeFixed32(byte[] data, int position) {
        // Little-endian: the first byte is the lowest. The & 0xff masks stop a negative byte from
        // sign-extending over the higher bytes, so 01 00 00 80 gives 0x80000001.
        return (data[position] & 0xff)
                | ((data[position + 1] & 0xff) << 8)
                | ((data[position + 2] & 0xff) << 16)
                | ((data[position + 3] & 0xff) << 24);
    }

    /**
     * Decodes a {@code fixed64} field value from the given byte array.
     */
    public static long decodeFixed64(byte[] data, int position) {
        // Same byte order as decodeFixed32. The 0xffL mask widens each byte to long before the
        // shift, because an int shift by 32 or more would wrap the shift distance.
        return (data[position] & 0xffL)
                | ((data[position + 1] & 0xffL) << 8)
                | ((data[position + 2] & 0xffL) << 16)
                | ((data[position + 3] & 0xffL) << 24)
                | ((data[position + 4] & 0xffL) << 32)
                | ((data[position + 5] & 0xffL) << 40)
                | ((data[position + 6] & 0xffL) << 48)
                | ((data[position + 7] & 0xffL) << 56);
    }

    /**
     * Decodes a {@code float} value from the given byte array.
     */
    public static float decodeFloat(byte[] data, int position) {
        return Float.intBitsToFloat(decodeFixed32(data, position));
    }

    /**
     * Decodes a group field into a new message of the given schema and stores it in
     * {@code registers}. Returns the position after the group.
     */
    @SuppressWarnings("unchecked")
    public static int decodeGroupField(Schema schema, byte[] data, int position, int limit, int endGroup, ArrayDecoders$Registers registers)
            throws IOException {
        // The schema must be a MessageSchema. Any other Schema fails with ClassCastException.
        MessageSchema messageSchema = (MessageSchema) schema;
        Object message = messageSchema.newInstance();
        // Parsing stops at the endGroup tag, which the caller passes in.
        position = messageSchema.parseProto2Message(message, data, position, limit, endGroup, registers);
        messageSchema.makeImmutable(message);
        registers.object1 = message;
        return position;
    }

    /**
     * Decodes a length-delimited message field into a new message of the given schema and stores
     * it in {@code registers}. Returns the position after the message.
     */
    @SuppressWarnings("unchecked")
    public static int decodeMessageField(Schema schema, byte[] data, int position, int limit, ArrayDecoders$Registers registers) throws IOException {
        // The first length byte is read inline. When it is negative its continuation bit is set,
        // and the overload that takes the first byte decodes the rest of the varint.
        int length = data[position++];
        if (length < 0) {
            position = decodeVarint32(length, data, position, registers);
            length = registers.int1;
        }
        // The message must end by limit, so a nested message cannot run past its parent.
        if (length < 0 || length > limit - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        Object result = schema.newInstance();
        int end = position + length;
        schema.mergeFrom(result, data, position, end, registers);
        // The message is made immutable before it is handed out through registers.object1.
        schema.makeImmutable(result);
        registers.object1 = result;
        return end;
    }

    /**
     * Decodes consecutive message fields with the same tag into the target list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int decodeMessageList(
            Schema<?> schema,
            int tag,
            byte[] data,
            int position,
            int limit,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        // The first entry is read without a tag check because the caller has already consumed its
        // tag.
        int next = decodeMessageField(schema, data, position, limit, registers);
        ((List) targetList).add(registers.object1);
        // The loop keeps reading while the next tag equals tag, so entries of one repeated field
        // written back to back go into one list.
        while (next < limit) {
            int nextPosition = decodeVarint32(data, next, registers);
            // On a different tag the returned position is next, which lies before that tag, so the
            // caller reads the tag again itself.
            if (tag != registers.int1) {
                break;
            }
            next = decodeMessageField(schema, data, nextPosition, limit, registers);
            ((List) targetList).add(registers.object1);
        }
        return next;
    }

    /**
     * Decodes the next set of packed booleans from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedBoolList(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        BooleanArrayList plist = (BooleanArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        // A packed field starts with its byte length. fieldLimit is the exclusive end of the
        // packed data.
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            position = decodeVarint64(data, position, registers);
            // Any nonzero varint counts as true.
            plist.addBoolean(registers.long1 != 0);
        }
        // Elements must end exactly at fieldLimit. A last element that runs past it means the
        // declared length cut an element in two.
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed doubles from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedDoubleList(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        DoubleArrayList plist = (DoubleArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            plist.addDouble(decodeDouble(data, position));
            // Doubles take eight bytes each, so a length that is not a multiple of eight overruns.
            // Length 12 leaves position 16 bytes in, not 12, and the check below throws.
            position += 8;
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed fixed-32 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedFixed32List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        IntArrayList plist = (IntArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            plist.addInt(decodeFixed32(data, position));
            // Four bytes each. A length of 6 stops at 8 and fails the check below.
            position += 4;
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed fixed-64 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedFixed64List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        LongArrayList plist = (LongArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            plist.addLong(decodeFixed64(data, position));
            position += 8;
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed floats from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedFloatList(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        FloatArrayList plist = (FloatArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            plist.addFloat(decodeFloat(data, position));
            position += 4;
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed SInt-32 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedSInt32List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        IntArrayList plist = (IntArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            position = decodeVarint32(data, position, registers);
            // ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2.
            plist.addInt(CodedInputStream.decodeZigZag32(registers.int1));
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed SInt-64 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedSInt64List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        LongArrayList plist = (LongArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            position = decodeVarint64(data, position, registers);
            // ZigZag decoding as for 32 bit values, over 64 bits.
            plist.addLong(CodedInputStream.decodeZigZag64(registers.long1));
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed Var-32 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedVarint32List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        IntArrayList plist = (IntArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            position = decodeVarint32(data, position, registers);
            plist.addInt(registers.int1);
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes the next set of packed varint-64 from the byte array and returns the position of the
     * next tag.
     */
    public static int decodePackedVarint64List(
            byte[] data,
            int position,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers)
            throws IOException {
        LongArrayList plist = (LongArrayList) targetList;

        position = decodeVarint32(data, position, registers);
        int fieldLimit = position + registers.int1;
        while (position < fieldLimit) {
            position = decodeVarint64(data, position, registers);
            plist.addLong(registers.long1);
        }
        if (position != fieldLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return position;
    }

    /**
     * Decodes a {@code string} value from the given byte array and writes it to {@code registers}.
     * Returns the position after decoding.
     */
    public static int decodeString(byte[] data, int position, ArrayDecoders$Registers registers)
            throws InvalidProtocolBufferException {
        position = decodeVarint32(data, position, registers);
        final int length = registers.int1;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (length == 0) {
            // Length zero returns the empty string without touching data.
            registers.object1 = "";
            return position;
        } else {
            // new String replaces malformed UTF-8 with the replacement character.
            // decodeStringRequireUtf8 throws instead.
            registers.object1 = new String(data, position, length, Internal.UTF_8);
            return position + length;
        }
    }

    /**
     * Decodes a {@code string} value from the given byte array, ensures that it is valid UTF-8, and
     * writes it to {@code registers}. Returns the position after decoding.
     */
    public static int decodeStringRequireUtf8(
            byte[] data, int position, ArrayDecoders$Registers registers) throws InvalidProtocolBufferException {
        position = decodeVarint32(data, position, registers);
        final int length = registers.int1;
        if (length < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        } else if (length == 0) {
            registers.object1 = "";
            return position;
        } else {
            // Utf8.decodeUtf8 rejects malformed sequences with InvalidProtocolBufferException.
            registers.object1 = Utf8.decodeUtf8(data, position, length);
            return position + length;
        }
    }

    /**
     * Decodes a field of arbitrary type from the given byte array. Returns the position after
     * decoding the field.
     */
    public static int decodeUnknownField(
            int tag,
            byte[] data,
            int position,
            int limit,
            UnknownFieldSetLite unknownFields,
            ArrayDecoders$Registers registers)
            throws InvalidProtocolBufferException {
        // Field number 0 is not allowed. The low three bits of a tag are the wire type and the
        // rest is the field number.
        if ((tag >>> 3) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        // Wire type 4, end group, is valid only as the terminator handled in case 3, so here it
        // falls to default.
        switch (tag & 7) {
            case 0: // varint
                position = decodeVarint64(data, position, registers);
                unknownFields.storeField(tag, registers.long1);
                return position;
            case 1: // fixed64
                unknownFields.storeField(tag, decodeFixed64(data, position));
                return position + 8;
            case 2: // length delimited
                position = decodeVarint32(data, position, registers);
                final int length = registers.int1;
                if (length < 0) {
                    throw InvalidProtocolBufferException.negativeSize();
                } else if (length > data.length - position) {
                    throw InvalidProtocolBufferException.truncatedMessage();
                } else if (length == 0) {
                    // Length zero stores the shared empty ByteString.
                    unknownFields.storeField(tag, ByteString.EMPTY);
                } else {
                    unknownFields.storeField(tag, ByteString.copyFrom(data, position, length));
                }
                return position + length;
            case 3: // start group
                // Fields inside the group go into their own set, which is stored as one value
                // under the group tag.
                UnknownFieldSetLite child = UnknownFieldSetLite.newInstance();
                // same field number with the end group wire type
                int endGroupTag = (tag & ~7) | 4;
                int lastTag = 0;
                // Nested groups recurse through decodeUnknownField, and each one matches its own
                // end tag.
                while (position < limit) {
                    position = decodeVarint32(data, position, registers);
                    lastTag = registers.int1;
                    if (lastTag == endGroupTag) {
                        break;
                    } else {
                        position = decodeUnknownField(lastTag, data, position, limit, child, registers);
                    }
                }
                // Reaching limit without the matching end tag is a parse failure, and so is a
                // nested field that overran limit.
                if (position > limit || lastTag != endGroupTag) {
                    throw InvalidProtocolBufferException.parseFailure();
                }
                unknownFields.storeField(tag, child);
                return position;
            case 5: // fixed32
                unknownFields.storeField(tag, decodeFixed32(data, position));
                return position + 4;
            default:
                throw InvalidProtocolBufferException.invalidTag();
        }
    }

    /**
     * Decodes a varint starting at {@code position} into {@code registers.int1}. Returns the
     * position after the varint.
     */
    public static int decodeVarint32(byte[] data, int position, ArrayDecoders$Registers registers) {
        // Values 0 to 127 fit in one byte with the continuation bit clear. A negative byte means
        // more bytes follow.
        int value = data[position++];
        if (value >= 0) {
            registers.int1 = value;
            return position;
        }
        return decodeVarint32(value, data, position, registers);
    }

    /**
     * Decodes the rest of a varint whose first byte was already read into {@code registers.int1}.
     * Returns the position after the varint.
     */
    public static int decodeVarint32(
            int firstByte, byte[] data, int position, ArrayDecoders$Registers registers) {
        // Each byte adds seven bits, lowest group first. AC 02 gives 0x2C | (2 << 7) = 300.
        int value = firstByte & 0x7f;
        int available = data[position++];
        if (available >= 0) {
            registers.int1 = value | (available << 7);
            return position;
        } else {
            value |= (available & 0x7f) << 7;
            available = data[position++];
            if (available >= 0) {
                registers.int1 = value | (available << 14);
                return position;
            } else {
                value |= (available & 0x7f) << 14;
                available = data[position++];
                if (available >= 0) {
                    registers.int1 = value | (available << 21);
                    return position;
                } else {
                    value |= (available & 0x7f) << 21;
                    available = data[position++];
                    if (available >= 0) {
                        registers.int1 = value | (available << 28);
                        return position;
                    } else {
                        // Only four bits of the fifth byte fit in an int. Negative int32 values
                        // are written as ten byte varints, so the loop below skips up to five more
                        // bytes and keeps the low 32 bits.
                        value |= (available & 0x7f) << 28;

                        // Discard upper 32 bits.
                        while (data[position++] < 0) {
                            // skip continuation bytes
                        }
                        registers.int1 = value;
                        return position;
                    }
                }
            }
        }
    }

    /**
     * Decodes a repeated {@code int32}, {@code uint32}, {@code sint32}, {@code fixed32}, or {@code
     * sfixed32} field into the given {@code List}. Returns the position after decoding.
     */
    public static int decodeVarint32List(
            int tag,
            byte[] data,
            int position,
            int limit,
            Internal.ProtobufList<?> targetList,
            ArrayDecoders$Registers registers) {
        IntArrayList list = (IntArrayList) targetList;
        position = decodeVarint32(data, position, registers);
        list.addInt(registers.int1);
        // Same tag loop as decodeMessageList. A different tag leaves position before it.
        while (position < limit) {
            int nextPosition = decodeVarint32(data, position, registers);
            if (tag != registers.int1) {
                break;
            }
            position = decodeVarint32(data, nextPosition, registers);
            list.addInt(registers.int1);
        }
        return position;
    }

    /**
     * Decodes a varint starting at {@code position} into {@code registers.long1}. Returns the
     * position after the varint.
     */
    public static int decodeVarint64(byte[] data, int position, ArrayDecoders$Registers registers) {
        // The first byte is widened to long before the sign test, so the fast path covers 0 to
        // 127, as in the 32 bit version.
        long value = data[position++];
        if (value >= 0) {
            registers.long1 = value;
            return position;
        }
        value &= 0x7f;
        int available = data[position++];
        int c = 7;
        while (available < 0) {
            // c is the shift for the current seven bit group. It grows 7, 14 and so on, up to 63
            // for a ten byte varint.
            value |= (available & 0x7fL) << c;
            available = data[position++];
            c += 7;
        }
        // The last byte has its continuation bit clear, and its bits are added at the final shift.
        value |= ((available & 0x7fL) << c);
        registers.long1 = value;
        return position;
    }

    public static void dropIndex(SupportSQLiteDatabase database, String indexName) {
        // IF EXISTS makes repeated calls no-ops.
        String script = "DROP INDEX IF EXISTS " + indexName;
        database.execSQL(script);
    }

    public static void dropTable(SupportSQLiteDatabase database, String tableName) {
        // IF EXISTS makes repeated calls no-ops.
        String script = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(script);
    }

    /**
     * Compares size and then containsAll in one direction, so counts of duplicates are not
     * compared: [a, a, b] and [a, b, b] count as equal. Two nulls are equal, and one null is not.
     */
    public static <T> boolean equalElementsNoOrder(List<T> first, List<T> second) {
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
        // Printable ASCII passes through. Common control characters and quotes get backslash
        // escapes, and every other byte becomes three octal digits.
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
                    // Bytes from 0x80 up are negative in Java, so they take the octal branch.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The masks keep only the low bits after sign extension. 0xFF prints as
                        // \377 and 0x00 as \000.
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
     * Rounds each of the six costs up into result, counts the modes that share the smallest value
     * and returns that value. Passing Integer.MAX_VALUE as min lets the first value always set it.
     * For 1.2, 2, 2, 3, 3, 1 the result is 2, 2, 2, 3, 3, 1, with min 1 and only count 5 set.
     */
    public static int findMinimums(float[] intervals, int[] result, int min, byte[] intervalCount) {
        Arrays.fill(intervalCount, (byte) 0);
        for (int i = 0; i < 6; i++) {
            result[i] = (int) Math.ceil(intervals[i]);
            int current = result[i];
            if (min > current) {
                // A new smaller minimum drops the counts gathered for the old one.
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
        MutableLiveData<T> liveData = new MutableLiveData<>();
        // setValue must run on the main thread.
        liveData.setValue(value);
        return liveData;
    }

    public static String fromCrop(Crop crop) {
        return crop != null ? crop.key : null;
    }

    @NonNull
    public static Uri fromString(String uriString) {
        // Never returns null: null and empty both give Uri.EMPTY.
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
        nonNull(reference, "Object required to be non null!");
        // Starts from a task that is already completed with the reference, so WaitingForValueTask
        // runs as its continuation.
        Task referenceTask = Tasks.forResult(reference);
        WaitingForValueTask waitingForValueTask = new WaitingForValueTask(reference);
        waitingForValueTask.failIfNotExists = failIfNotExists;
        Task valueTask = referenceTask.continueWithTask(waitingForValueTask);
        nonNull(marshaller, "Object required to be non null!");
        // The marshaller converts the snapshot once it has loaded.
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
        int[] moneyIndices = FacebookAnalytics.Retention.getStartIndices(humanReadableUnit, toAmount, toAmountFor);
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
        double pesticideAmount = pesticide.getDosage();
        double waterAmount = pesticide.getDilution();
        DosageUnit dosageUnit = DosageUnit.byKey(pesticide.getDosageUnit());
        // Branches on the ordinal, so the order of the DosageUnit constants decides the branch.
        // Reordering them changes the output.
        switch (dosageUnit.ordinal()) {
            case 0: {
                // milliliter pesticide per liter of water
                double pesticideLiterTotal = VolumeUnit.MILLILITER.to(VolumeUnit.LITER, pesticideAmount) / waterAmount * amountOfCrops;
                // The dosage is converted to liters, divided by the water it is meant for and
                // multiplied by amountOfCrops liters. 2 ml per 1 l for 10 l gives 0.02 l.
                VolumeUnit waterUnit = VolumeUnit.LITER;
                if (shouldUsePump(waterPumpWells)) {
                    String volumePattern = resources.getString(R.string.pesticides_detailed_application_to_volume);
                    String formattedWaterAmount = FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(waterUnit.unit));
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(volumePattern,
                            FacebookAnalytics.Retention.format(pesticideLiterTotal, VolumeUnit.LITER, false, resources), formattedWaterAmount);
                    double pumpVolume = waterPumpWells;
                    String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
                    // Per pump is the total divided by amountOfCrops, times the pump volume.
                    // Continuing the example, a 15 l pump takes 0.03 l.
                    String formattedPerPump = FacebookAnalytics.Retention.format(pesticideLiterTotal / amountOfCrops * pumpVolume, VolumeUnit.LITER, false, resources);
                    SpannableStringBuilder pumpSpannable = getStyledSpannable(dilutionPattern,
                            FacebookAnalytics.Retention.format(pumpVolume, VolumeUnit.LITER, true, resources), formattedPerPump);
                    spannableStringBuilder.append(System.lineSeparator()).append(pumpSpannable);
                    // Refills split amountOfCrops liters of water by the pump volume. 10 l with a
                    // 15 l pump gives 1.
                    appendRefillTimes(spannableStringBuilder, resources, waterPumpWells, amountOfCrops);
                    return spannableStringBuilder;
                }
                return getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                        FacebookAnalytics.Retention.format(pesticideLiterTotal, VolumeUnit.LITER, false, resources),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(waterUnit.unit)));
            }
            case 1: {
                // gram pesticide per liter of water
                double pesticideKilogramTotal = WeightUnit.Gram.to(WeightUnit.Kilogram, pesticideAmount) / waterAmount * amountOfCrops;
                // Same layout as the milliliter case, with the pesticide in kilograms.
                if (shouldUsePump(waterPumpWells)) {
                    String volumePattern = resources.getString(R.string.pesticides_detailed_application_to_volume);
                    String formattedWaterAmount = FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(VolumeUnit.LITER.unit));
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(volumePattern,
                            FacebookAnalytics.Retention.format(pesticideKilogramTotal, WeightUnit.Kilogram, false, resources), formattedWaterAmount);
                    double pumpVolume = waterPumpWells;
                    String dilutionPattern = resources.getString(R.string.pesticide_detailed_application_pump_dilution);
                    String formattedPerPump = FacebookAnalytics.Retention.format(pesticideKilogramTotal / amountOfCrops * pumpVolume, WeightUnit.Kilogram, false, resources);
                    SpannableStringBuilder pumpSpannable = getStyledSpannable(dilutionPattern,
                            FacebookAnalytics.Retention.format(pumpVolume, VolumeUnit.LITER, true, resources), formattedPerPump);
                    spannableStringBuilder.append(System.lineSeparator()).append(pumpSpannable);
                    appendRefillTimes(spannableStringBuilder, resources, waterPumpWells, amountOfCrops);
                    return spannableStringBuilder;
                }
                return getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                        FacebookAnalytics.Retention.format(pesticideKilogramTotal, WeightUnit.Kilogram, false, resources),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(VolumeUnit.LITER.unit)));
            }
            case 2: {
                // milliliter per hectare
                double litersWaterTotalPerWorkingArea = areaUnit.to(AreaUnit.Hectare, waterAmount) * amountOfCrops;
                // Water and pesticide totals for the area, both scaled from per hectare rates.
                double pesticideTotal = areaUnit.to(AreaUnit.Hectare, amountOfCrops) * pesticideAmount;
                // A positive area shows at least one unit of pesticide, so small plots do not show
                // zero. A zero area keeps zero.
                if (amountOfCrops > 0) {
                    pesticideTotal = Math.max(1, pesticideTotal);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_area),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(areaUnit.unit)),
                        FacebookAnalytics.Retention.format(pesticideTotal, VolumeUnit.MILLILITER, false, resources));
                // With a pump, the per pump amount and the refills replace the plain dilution
                // line.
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
                // Same minimum of one unit as the milliliter per hectare case.
                if (amountOfCrops > 0) {
                    pesticideTotal = Math.max(1, pesticideTotal);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_area),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(areaUnit.unit)),
                        FacebookAnalytics.Retention.format(pesticideTotal, WeightUnit.Gram, false, resources));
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
                // The seed amount is converted to kilograms before the per kilogram dosage is
                // applied.
                double pesticideAmountPerKg = weightUnit.to(WeightUnit.Kilogram, amountOfCrops) * pesticideAmount;
                if (amountOfCrops > 0) {
                    pesticideAmountPerKg = Math.max(1, pesticideAmountPerKg);
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_seeds),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                        FacebookAnalytics.Retention.format(pesticideAmountPerKg, WeightUnit.Gram, false, resources));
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
                double pesticideAmountPerKg = pesticideAmount * weightUnit.to(WeightUnit.Kilogram, amountOfCrops);
                // The pump variant uses the volume pattern and the plain variant the seed pattern.
                // Neither applies the minimum of one used in the cases above.
                if (shouldUsePump(waterPumpWells)) {
                    SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_volume),
                            FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                            FacebookAnalytics.Retention.format(pesticideAmountPerKg, VolumeUnit.MILLILITER, false, resources));
                    appendMlDilutionForPump(spannableStringBuilder, resources, pesticideAmountPerKg, kilogramTotalOfWaterPerWorkingArea, waterPumpWells);
                    return spannableStringBuilder;
                }
                SpannableStringBuilder spannableStringBuilder = getStyledSpannable(resources.getString(R.string.pesticides_detailed_application_to_seeds),
                        FacebookAnalytics.Retention.format(FacebookAnalytics.Retention.formatFloatingPoint(amountOfCrops), resources.getString(weightUnit.unit)),
                        FacebookAnalytics.Retention.format(pesticideAmountPerKg, VolumeUnit.MILLILITER, false, resources));
                appendDilution(spannableStringBuilder, resources, kilogramTotalOfWaterPerWorkingArea);
                return spannableStringBuilder;
            }
            // Ordinals beyond 5 are not handled and throw.
            default:
                throw new IllegalArgumentException("No case found '" + dosageUnit + "' for pesticide with id = '" + pesticide.getPesticideId() + "'");
        }
    }

    public static boolean shouldUsePump(int waterPumpWells) {
        // A zero or negative pump volume means no pump.
        return waterPumpWells > 0;
    }

    @NonNull
    public static NotificationChannel getCommunityChannel(@NonNull String id, @NonNull String name, int importance) {
        // NotificationChannel exists from Android 8 (API 26), so callers must check the version
        // first.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        notificationChannel.setShowBadge(true);
        // Vibration is enabled only for IMPORTANCE_HIGH. Badge and lights are on for every
        // importance.
        if (importance == NotificationManager.IMPORTANCE_HIGH) {
            notificationChannel.enableVibration(true);
        }
        notificationChannel.enableLights(true);
        notificationChannel.setGroup("community");
        return notificationChannel;
    }

    /**
     * Waits up to 30 seconds for the current auth token.
     * Returns {@code null} if there is no token or it can't be fetched.
     */
    @Nullable
    public static String getCurrentAuthToken(@Nullable InternalAuthProvider internalAuthProvider) {
        String authToken = null;
        long timeout = 30000L;
        try {
            if (internalAuthProvider != null) {
                authToken = Tasks.await(internalAuthProvider.getAccessToken(false), timeout, TimeUnit.MILLISECONDS).getToken();
            }
            // An empty token counts as no token.
            if (!TextUtils.isEmpty(authToken)) {
                return authToken;
            }
            Log.w("StorageUtil", "no auth token for request");
        } catch (ExecutionException | InterruptedException | TimeoutException ex) {
            // Timeouts, interruptions and failed token tasks are logged and return null.
            Log.e("StorageUtil", "error getting token " + ex);
        }
        return null;
    }

    /**
     * Applies a vote change to the downvote count. Votes are -1, 0 or 1, and interval throws
     * IllegalArgumentException for anything else. With 5 downvotes, going from -1 to 0 gives 4,
     * from 0 to -1 gives 6, and from -1 to 1 gives 4.
     */
    public static int getDownvoteCount(int currentDownvotes, int myExistingVoteValue, int myNewVoteValue) {
        interval(myExistingVoteValue, -1, 1);
        interval(myNewVoteValue, -1, 1);
        myExistingVoteValue = currentDownvotes == 0 && myExistingVoteValue == -1 ? 0 : myExistingVoteValue; // an existing downvote is ignored when there are no downvotes
        int deltaMyExistingVoteValue = Math.min(0, myExistingVoteValue); /// -1 == Downvote
        int deltaMyNewVoteValue = Math.min(0, myNewVoteValue); /// -1 == Downvote
        return currentDownvotes + deltaMyExistingVoteValue - deltaMyNewVoteValue;
    }

    public static String getFullClassName(String className) {
        return "com.lanrotro.plantix." + className;
    }

    @Nullable
    public static Integer getInt(Map<String, String> data, String key, @Nullable Integer defaultValue) {
        // A missing value, or one that is not a plain integer, yields defaultValue. That includes
        // a value with surrounding spaces.
        String stringValue = data.get(key);
        if (stringValue != null) {
            try {
                return Integer.parseInt(stringValue);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static List<String> getStringList(@NonNull Map<String, String> data, @NonNull String key) {
        String aString = data.get(key);
        if (aString == null) {
            aString = "";
        }
        List<String> stringList;
        if (!aString.isEmpty()) {
            // Each part is trimmed, and empty inner parts stay: 'a, b,,c' gives a, b, an empty
            // string and c. split drops trailing empty parts, so 'a,' gives only a.
            String[] strings = aString.split(",");
            for (int i = 0; i < strings.length; i++) {
                strings[i] = strings[i].trim();
            }
            // Arrays.asList has a fixed size and the empty case is immutable, so callers must not
            // add to the list.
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
        switch (replacementType) {
            case -1:
                return text;
            case 0:
                return PathogenLinkStyle.styleText(text, false);
            case 1:
                return UserLinkStyle.styleText(text);
            default:
                Budgie.e("Can't find style for replacement of type: " + replacementType + ".");
                return text;
        }
    }

    /**
     * Upvote counterpart of getDownvoteCount. With 3 upvotes, going from 0 to 1 gives 4 and from 1
     * to -1 gives 2.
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
        if ((existingVote.isUpvoted() && upvote) || (existingVote.isDownvoted() && !upvote)) {
            newVoteValue = 0;
        } else {
            newVoteValue = upvote ? 1 : -1;
        }
        return newVoteValue;
    }

    public static boolean hasUserPermanentlyDeniedPermission(@NonNull Activity activity) {
        // Either permission being permanently denied is enough.
        return FacebookAnalytics.Retention.hasUserPermanentlyDenied(activity, ACCESS_COARSE_LOCATION)
                || FacebookAnalytics.Retention.hasUserPermanentlyDenied(activity, ACCESS_FINE_LOCATION);
    }

    /**
     * Always throws and never returns normally.
     */
    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Pads the hex to four digits, so 0xe9 prints as 0x00e9. A char never needs more than four
        // hex digits, so the substring length stays non-negative.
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
        if (min > max) {
            throw new IllegalArgumentException("Illegal closed interval of [" + min + ";" + max + "]. Min must be lesser than min!");
        } else if (target < min || target > max) {
            throw new IllegalArgumentException("Integer value is not in the closed interval of [" + min + ";" + max + "]. Is: " + target);
        }
        return target;
    }

    public static boolean isChannelEnabled(String channelId) {
        Budgie.t(channelId);
        boolean isNotificationsGranted;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = App.get().getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                // Without a NotificationManager the channel is treated as enabled.
                return true;
            }
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // On Android 8 and later, a channel that was never created counts as disabled, as does
            // a blocked channel or blocked app notifications.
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
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(script, null))) {
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Column names compare without case, as SQLite identifiers do.
                if (columnName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNativeX12(char c) {
        // Carriage return, '*', '>', space, digits and upper case letters.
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
            // An unknown table yields an empty cursor, so moveToFirst fails and false is returned.
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWhiteHorizontal(byte[] row, int from, int to) {
        // The range is half-open, [from, to), and clamped to the row. Only the value 1 breaks the
        // white run.
        from = Math.max(from, 0);
        to = Math.min(to, row.length);
        for (int i = from; i < to; i++) {
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWhiteVertical(byte[][] matrix, int col, int from, int to) {
        from = Math.max(from, 0);
        // Same as isWhiteHorizontal, over column col and clamped to the row count.
        to = Math.min(to, matrix.length);
        for (int i = from; i < to; i++) {
            if (matrix[i][col] == 1) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public static <T> T loadJsonMoshi(Context context, @NonNull String filename, @NonNull Type type) {
        AssetManager assetManager = context.getAssets();
        // The asset stream closes on every path. An IOException while opening or reading returns
        // null.
        try (BufferedSource source = Okio.buffer(Okio.source(assetManager.open(filename)))) {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<T> jsonAdapter = moshi.adapter(type);
            return jsonAdapter.fromJson(source);
        } catch (IOException exception) {
            return null;
        }
    }

    /**
     * Picks the mode for the text from startPos by keeping a running cost per mode over the
     * following characters. Modes are numbered 0 to 5. When no text is left, currentMode is
     * returned unchanged.
     */
    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        if (currentMode == 0) {
            // Starting costs are the cost of switching away from currentMode. From mode 0, modes 1
            // to 4 cost one and mode 5 costs 1.25. From any other mode, mode 0 costs one, the
            // others two and mode 5 2.25.
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            // The current mode starts at zero because staying in it needs no switch.
            charCounts[currentMode] = 0;
        }
        int charsProcessed = 0;
        // Each pass reads one character, and the loop ends only through a return.
        while (true) {
            // end of the message reached
            if ((startPos + charsProcessed) == msg.length()) {
                // At the end of the text the costs are compared once more, rounded up to whole
                // units.
                byte[] intervalCount = new byte[6];
                int[] intervalBest = new int[6];

                int min = findMinimums(charCounts, intervalBest, Integer.MAX_VALUE, intervalCount);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += intervalCount[i];
                }
                // Mode 0 wins every tie it is part of.
                if (intervalBest[0] == min) {
                    return 0;
                }
                // Other modes win only as the single minimum, checked in the order 5, 4, 2, 3.
                // Anything else ends in mode 1.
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

            if (isDigit(c)) {
                // Two digits share one unit in mode 0, so each digit adds half.
                charCounts[0] += 0.5f;
            } else if (isExtendedASCII(c)) {
                // Rounding up first closes a pending half digit before a character that cannot
                // pair with it. '1A' costs 0.5, then rounds to 1, then reaches 2.
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0]++;
            }

            // mode 1: space, digits and upper case letters are cheap
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
                // Cheap characters cost two thirds each in modes 1 and 2. Other characters cost
                // twice that, and extended ones four times that.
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
                // Mode 3 charges two thirds for X12 characters and more than three units for
                // anything else.
                charCounts[3] += (2.0f / 3.0f);
            } else if (isExtendedASCII(c)) {
                charCounts[3] += 4.3333335f;
            } else {
                charCounts[3] += 3.3333333f;
            }

            // mode 4: characters from space to '^' are cheap
            if (c >= ' ' && c <= '^') {
                // Mode 4 charges three quarters per cheap character.
                charCounts[4] += 0.75f;
            } else if (isExtendedASCII(c)) {
                charCounts[4] += 4.25f;
            } else {
                charCounts[4] += 3.25f;
            }

            // Mode 5 costs one per character of any kind.
            charCounts[5] += 1.0f;

            // Decisions start after four characters. A shorter rest of text is decided by the
            // end-of-text block above.
            if (charsProcessed >= 4) {
                int[] intervalBest = new int[6];
                byte[] intervalCount = new byte[6];

                findMinimums(charCounts, intervalBest, Integer.MAX_VALUE, intervalCount);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += intervalCount[i];
                }

                // During the scan mode 0 needs a strict lead over every other mode.
                if (intervalBest[0] < intervalBest[5] &&
                        intervalBest[0] < intervalBest[1] &&
                        intervalBest[0] < intervalBest[2] &&
                        intervalBest[0] < intervalBest[3] &&
                        intervalBest[0] < intervalBest[4]) {
                    return 0;
                }
                // Mode 5 wins if it beats mode 0, or if none of modes 1 to 4 shares the minimum.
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
                // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit.
                if (intervalBest[1] + 1 < intervalBest[0] &&
                        intervalBest[1] + 1 < intervalBest[5] &&
                        intervalBest[1] + 1 < intervalBest[4] &&
                        intervalBest[1] + 1 < intervalBest[2]) {
                    if (intervalBest[1] < intervalBest[3]) {
                        return 1;
                    }
                    // On a tie with mode 3 the following text decides. The first separator selects
                    // mode 3, and the first character outside X12 ends the scan with mode 1, as
                    // does reaching the end.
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
        // Null or empty input returns the shared immutable empty list. Otherwise the result is a
        // new ArrayList copy that the caller may change.
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }
        List<T> itemList = new ArrayList<>(items.size());
        itemList.addAll(items);
        return itemList;
    }

    public static <X, Y> LiveData<NetworkBoundResource<Y>> mapOnSuccess(LiveData<NetworkBoundResource<X>> source, Function<X, Y> callback) {
        return Transformations.switchMap(source, resourceRemote -> {
            // Loading, empty and failure pass through with their own payload, and only a success
            // runs callback. A null value, or a state that matches none of these, yields null.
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
            return null;
        });
    }

    public static <RETURN> RETURN nonNull(@Nullable RETURN object, @NonNull final String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        // Returns its argument so the check can be used inline.
        return object;
    }

    /**
     * Normalizes a gs:// path or an http(s) storage URL to a gs:// Uri.
     *
     * @param firebaseApp The default firebase app
     * @param uri         A firebase storage path
     * @return a normalized gs:// Uri, or {@code null} if {@code uri} is empty.
     */
    @Nullable
    public static Uri normalize(@Nullable FirebaseApp firebaseApp, @Nullable String uri) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // Only the scheme test uses lower case. The rest of the path keeps its case.
        String lowerCaseUri = uri.toLowerCase();
        if (lowerCaseUri.startsWith("gs://")) {
            return Uri.parse("gs://" + preserveSlashEncode(normalizeSlashes(uri.substring(5))));
        }

        Uri asUri = Uri.parse(uri);
        String scheme = asUri.getScheme();
        // Only http and https are mapped. Any other scheme, or none, throws
        // IllegalArgumentException.
        if (scheme == null || (!Objects.equal(scheme.toLowerCase(), "http") && !Objects.equal(scheme.toLowerCase(), "https"))) {
            Log.w("StorageUtil", "FirebaseStorage is unable to support the scheme:" + scheme);
            throw new IllegalArgumentException("Uri scheme");
        }

        String bucketName;
        String pathName;
        String encodedAuthority = asUri.getAuthority().toLowerCase();

        // endIndex 0 means the authority is the storage host itself. A value above 1 means the
        // bucket is a subdomain in front of it.
        int endIndex = encodedAuthority.indexOf(NetworkRequest.sNetworkRequestUrl.getAuthority());

        String encodedPath = asUri.getEncodedPath();
        Preconditions.checkNotNull(encodedPath);
        // %2F becomes '/' before the search, so /b/ and /o/ are found whether their slashes were
        // encoded or not.
        encodedPath = encodedPath.replace("%2F", "/");

        if (endIndex == 0 && encodedPath.startsWith("/")) {
            // Path form is /b/<bucket>/o/<object>. Without /o/ the object path is empty.
            int nextSlash = encodedPath.indexOf("/b/", 0);
            int bucketStartIndex = nextSlash + "/b/".length();
            int bucketEndIndex = encodedPath.indexOf("/", bucketStartIndex);
            int objectNameIndex = encodedPath.indexOf("/o/", 0);

            if (nextSlash == -1 || bucketEndIndex == -1) {
                String errorMessage = "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().";
                Log.w("StorageUtil", errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            bucketName = encodedPath.substring(bucketStartIndex, bucketEndIndex);
            if (objectNameIndex != -1) {
                pathName = encodedPath.substring(objectNameIndex + "/o/".length());
            } else {
                pathName = "";
            }
        } else if (endIndex > 1) {
            // Subdomain form: the bucket is the authority up to the dot before the host, so
            // b1.<host> gives b1.
            bucketName = asUri.getAuthority().substring(0, endIndex - 1);
            pathName = encodedPath;
        } else {
            String errorMessage = "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().";
            Log.w("StorageUtil", errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }

        // An empty bucket, such as from /b//, throws.
        Preconditions.checkNotEmpty(bucketName, "No bucket specified");

        return new Uri.Builder().scheme("gs")
                .authority(bucketName)
                .encodedPath(pathName)
                .build();
    }

    public static String normalizeSlashes(@Nullable String inputPathName) {
        if (TextUtils.isEmpty(inputPathName)) {
            return "";
        }

        // nothing to clean without a leading, trailing or doubled slash
        if (!inputPathName.startsWith("/") && !inputPathName.endsWith("/") && !inputPathName.contains("//")) {
            return inputPathName;
        }

        StringBuilder cleanedPath = new StringBuilder();
        // A limit of -1 keeps empty segments, which the loop then drops. /a//b/ gives a/b.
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
        // A null target throws NullPointerException with a fixed message. Only the empty case uses
        // message.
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
        String encodedSegment = Uri.encode(rawSegment);
        Preconditions.checkNotNull(encodedSegment);
        // Uri.encode also encodes '/', so it is restored to keep path separators. a b/c gives
        // a%20b/c.
        return encodedSegment.replace("%2F", "/");
    }

    /** Helper method for text formatting. */
    public static final void printField(StringBuilder buffer, int indent,
                                            String name, Object object) {
        // Lists and maps print one entry per element under the same name, at the same indent.
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            for (Object entry : list) {
                printField(buffer, indent, name, entry);
            }
            return;
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                printField(buffer, indent, name, entry);
            }
            return;
        }

        buffer.append('\n');
        for (int i = 0; i < indent; i++) {
            buffer.append(' ');
        }
        buffer.append(name);
        if (object instanceof String) {
            buffer.append(": \"");
            // Strings are escaped by their UTF-8 bytes, so non-ASCII text shows as octal escapes.
            // é prints as \303\251.
            buffer.append(escapeBytes(ByteString.copyFromUtf8((String) object)));
            buffer.append('\"');
        } else if (object instanceof ByteString) {
            buffer.append(": \"").append(escapeBytes((ByteString) object))
                    .append('\"');
        } else if (object instanceof GeneratedMessageLite) {
            buffer.append(" {");
            // Nested messages indent by two more spaces and close on their own line.
            reflectivePrintWithIndent((GeneratedMessageLite) object, buffer,
                    indent + 2);
            buffer.append("\n");
            for (int i = 0; i < indent; i++) {
                buffer.append(' ');
            }
            buffer.append("}");
        } else if (object instanceof Map.Entry) {
            buffer.append(" {");
            @SuppressWarnings("unchecked")
            Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) object;
            printField(buffer, indent + 2, "key", entry.getKey());
            printField(buffer, indent + 2, "value", entry.getValue());
            buffer.append("\n");
            for (int i = 0; i < indent; i++) {
                buffer.append(' ');
            }
            buffer.append("}");
        } else {
            buffer.append(": ").append(object.toString());
        }
    }

    /**
     * Reflectively print the {@link GeneratedMessageLite} to the buffer at given {@code indent}
     * level.
     */
    public static void reflectivePrintWithIndent(
            MessageLite message, StringBuilder buffer, int indent) {
        // Build a map of method name to method. We're looking for methods like getFoo(), hasFoo(),
        // getFooList() which might be interesting.
        Map<String, Method> nameToMethod = new HashMap<String, Method>();
        Map<String, Method> getters = new HashMap<String, Method>();
        // A TreeSet keeps fields printed in getter name order.
        Set<String> getterNames = new TreeSet<String>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            nameToMethod.put(method.getName(), method);
            // Only methods without parameters count as getters.
            if (method.getParameterTypes().length != 0) {
                continue;
            }
            getters.put(method.getName(), method);
            if (method.getName().startsWith("get")) {
                getterNames.add(method.getName());
            }
        }

        for (String getterName : getterNames) {
            String baseName = getterName.startsWith("get") ? getterName.substring(3) : getterName;

            // Build a list of getters.
            if (baseName.endsWith("List") && !baseName.endsWith("OrBuilderList") &&
                    !baseName.equals("List")) {
                // getFooBarList gives the field name fooBar, which is printed as foo_bar.
                String camelCase = baseName.substring(0, 1).toLowerCase()
                        + baseName.substring(1, baseName.length() - "List".length());
                Method getter = getters.get(getterName);
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    String snakeCase = camelCaseToSnakeCase(camelCase);
                    Object value = GeneratedMessageLite.invokeOrDie(getter, message);
                    printField(buffer, indent, snakeCase, value);
                    continue;
                }
            }

            // Build a map of getters.
            if (baseName.endsWith("Map") && !baseName.equals("Map")) {
                String camelCase = baseName.substring(0, 1).toLowerCase()
                        + baseName.substring(1, baseName.length() - "Map".length());
                Method getter = getters.get(getterName);
                // Map getters must be public and not deprecated.
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(getter.getModifiers())) {
                    String snakeCase = camelCaseToSnakeCase(camelCase);
                    Object value = GeneratedMessageLite.invokeOrDie(getter, message);
                    printField(buffer, indent, snakeCase, value);
                    continue;
                }
            }

            // Simple getter/setter pairs.
            if (nameToMethod.get("set" + baseName) == null) {
                // A field without a matching set method is not printed.
                continue;
            }

            // Special case "bytes" methods to print as strings.
            if (baseName.endsWith("Bytes")) {
                // A getXBytes getter is skipped when getX exists, so a string field prints once,
                // as text.
                if (getters.containsKey("get" + baseName.substring(0, baseName.length() - 5))) {
                    continue;
                }
            }

            String camelCase = baseName.substring(0, 1).toLowerCase() + baseName.substring(1);
            Method getter = getters.get("get" + baseName);
            Method has = getters.get("has" + baseName);

            if (getter == null) {
                continue;
            }

            Object value = GeneratedMessageLite.invokeOrDie(getter, message);
            boolean printField = false;
            if (has != null) {
                // When a has method exists, it alone decides whether the field prints, even for a
                // default value.
                printField =  (Boolean) GeneratedMessageLite.invokeOrDie(has, message);
            } else {
                // Without a has method only values other than the default are printed.
                printField = !isDefaultValue(value);
            }

            if (printField) {
                printField(buffer, indent, camelCaseToSnakeCase(camelCase), value);
            }
        }

        if (message instanceof GeneratedMessageLite.ExtendableMessage<?, ?>) {
            // Extensions are printed under a fixed placeholder name.
            Iterator<Map.Entry<GeneratedMessageLite.ExtensionDescriptor, Object>> iter =
                    ((GeneratedMessageLite.ExtendableMessage<?, ?>) message).extensions.iterator();
            while (iter.hasNext()) {
                Map.Entry<GeneratedMessageLite.ExtensionDescriptor, Object> entry = iter.next();
                Object value = entry.getValue();
                printField(buffer, indent, "[0]", value);
            }
        }

        UnknownFieldSetLite unknownFields = ((GeneratedMessageLite) message).unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                // Unknown fields are named by their field number, which is the tag shifted right
                // by three.
                printField(buffer, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.objects[i]);
            }
        }
    }

    public static boolean shouldShowOpenSettingsDialog(@NonNull Activity activity) {
        return FacebookAnalytics.Retention.shouldShowOpenSettingsDialog(activity, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    public static SingleSelectableSearchDialog show(@NonNull Context context, TemperatureUnit currentTempUnit, Listener listener) {
        // The dialog opens with the current unit selected.
        return SelectWeatherUnitDialog.show(context, currentTempUnit, listener);
    }

    public static void showDialog(@NonNull android.content.Context context, @NonNull ConfirmCallback callback, @StringRes int title, @StringRes int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> callback.onYes())
                .setNegativeButton(R.string.action_no, null)
                .create()
                .show();
    }

    public static void showOpenSettingsDialog(@NonNull Activity activity, int requestCode) {
        Runnable instantRunnable = () -> FacebookAnalytics.Retention.openSettings(activity, requestCode);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_dialog_title);
        builder.setMessage(R.string.permission_dialog_message_location);
        builder.setPositiveButton(R.string.action_open_settings, (dialog, which) -> instantRunnable.run());
        builder.setNegativeButton(R.string.action_close, null);
        builder.show();
    }

    public static int skipField(int tag, byte[] data, int position, int limit, ArrayDecoders$Registers registers)
            throws InvalidProtocolBufferException {
        // Same tag checks as decodeUnknownField, but nothing is stored.
        if ((tag >>> 3) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        switch (tag & 7) {
            case 0: // varint
                // Only the end position matters. The decoded value is left in registers.long1.
                return decodeVarint64(data, position, registers);
            case 1: // fixed64
                return position + 8;
            case 2: // length delimited
                // The payload is skipped by adding its length to the position after the length
                // varint.
                return decodeVarint32(data, position, registers) + registers.int1;
            case 3: // start group
                // same field number with the end group wire type
                int endGroupTag = (tag & ~7) | 4;
                int lastTag = 0;
                while (position < limit) {
                    position = decodeVarint32(data, position, registers);
                    lastTag = registers.int1;
                    if (lastTag == endGroupTag) {
                        break;
                    } else {
                        // Nested groups are skipped recursively until their own end tag.
                        position = skipField(lastTag, data, position, limit, registers);
                    }
                }
                if (position > limit || lastTag != endGroupTag) {
                    throw InvalidProtocolBufferException.parseFailure();
                }
                return position;
            case 5: // fixed32
                return position + 4;
            default:
                throw InvalidProtocolBufferException.invalidTag();
        }
    }

    public static void startMainActivity(@NonNull Context context) {
        context.startActivity(createIntent(context, "base.activities.MainActivity"));
    }

    public static <X, Y> LiveData<NetworkBoundResource<Y>> switchMapOnSuccess(LiveData<NetworkBoundResource<X>> source, Function<X, LiveData<NetworkBoundResource<Y>>> callback) {
        return Transformations.switchMap(source, resourceRemote -> {
            if (resourceRemote != null) {
                if (resourceRemote.isSuccess()) {
                    // On success the LiveData returned by callback is followed. Other states are
                    // wrapped as in mapOnSuccess.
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
        // Null and empty keys both give null without reaching Crop.fromKey.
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
        List<TextReplacement> textReplacementList = new ArrayList<>(replacements.size());
        for (Replacement replacement : replacements) {
            textReplacementList.add(new Replacement$Factory$1(replacement));
        }
        return textReplacementList;
    }

    /**
     * Trims the Editable in place, so spans on the kept text stay. The same instance is returned.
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
            // trimmed starts with a non-whitespace character and only whitespace precedes it, so
            // its first occurrence is the trim start.
            int startTrim = string.indexOf(trimmed);
            int endTrim = stringLength - (startTrim + trimmedLength);
            // The start is deleted first, and the end is then measured from the shorter length.
            // For '  ab ', startTrim is 2 and endTrim is 1.
            return editable.delete(0, startTrim).delete(editable.length() - endTrim, editable.length());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <Node> Task<Node> tryGet(DatabaseReference reference, Class<Node> cls) {
        StandardMarshaller marshaller = new StandardMarshaller<>(cls);
        // Neither a missing value nor a null conversion fails the task, so its result can be null.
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
        // The prefix is bound as a parameter, and empty and NULL entries are left alone. Running
        // it twice adds the prefix twice: img.png becomes files/img.png, then files/files/img.png.
        String script = "UPDATE "+ tableName +
                        " SET "+ columnName +
                        " = ? || " + columnName +
                        " WHERE " + columnName + " != ''"+
                        " AND " + columnName + " IS NOT NULL";
        database.execSQL(script, new Object[]{prefixToAdd});
    }

    public static Long getContentLength(HttpMessage httpResponse) {
        try {
            Header firstHeader = httpResponse.getFirstHeader("content-length");
            if (firstHeader != null) {
                // A non-numeric header returns null. The debug log is written only when the zzdp
                // flag is set.
                return Long.parseLong(firstHeader.getValue());
            }
        } catch (NumberFormatException e) {
            if (zzbn.zzcn().zzdp) {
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

    public static void addColumnIfNotExists(SupportSQLiteDatabase database, String tableName, String columnName, String columnType) {
        // Same existence check as the six-argument overload. The column gets no constraint and no
        // default.
        if (!isColumnExists(database, tableName, columnName)) {
            String script = "ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName +
                    " " + columnType;
            database.execSQL(script);
        }
    }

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
     * Default means false, zero for int, float and double, the empty string or bytes, the
     * message's default instance, or the first enum constant. Types not listed, such as Long,
     * never count as default, so such fields always print.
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
        // An empty stage list returns the shared EMPTY timeline before any date work.
        if (cropAdvisoryStages.isEmpty()) {
            return CropAdvisoryTimeLineImpl.EMPTY;
        }
        long cycleStartDayTimeMillis;
        // A missing or non-positive sowing date gives a cycle start of 0.
        if (seedSowingDate == null || seedSowingDate.getTime() <= 0) {
            cycleStartDayTimeMillis = 0;
        } else {
            cycleStartDayTimeMillis = CropAdvisoryUtils.getStartDayMilliseconds(seedSowingDate, cropAdvisoryStages);
        }

        StageTimeLineImpl stageTimeLine;
        if (cropAdvisoryStages.isEmpty()) {
            stageTimeLine = StageTimeLineImpl.EMPTY;
        } else {
            // Sorted by stage order, not input order, so start days follow the crop stage
            // sequence.
            SortedMap<String, Integer> stageDurationMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
            int cycleDuration = 0;
            for (CropAdvisoryStage cropStageAdvisory : cropAdvisoryStages) {
                int duration = cropStageAdvisory.getDuration();
                CropStage cropStage = CropStage.byKey(cropStageAdvisory.getName());
                // A stage listed twice keeps its last duration in the map, while cycleDuration
                // adds both.
                stageDurationMap.put(cropStage.key, duration);
                cycleDuration += duration;
            }

            SortedMap<String, Integer> durationMapUnmodifiable = Collections.unmodifiableSortedMap(stageDurationMap);

            SortedMap<String, Integer> stageStartDayMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
            int startDay = 0;
            for (Map.Entry<String, Integer> entry : durationMapUnmodifiable.entrySet()) {
                int duration = entry.getValue();
                // Start days are running sums in stage order. Durations 10, 20 and 30 give start
                // days 0, 10 and 30 and a cycle of 60.
                stageStartDayMap.put(entry.getKey(), startDay);
                startDay += duration;
            }

            SortedMap<String, Integer> startDayMapUnmodifiable = Collections.unmodifiableSortedMap(stageStartDayMap);
            List<String> stages = new ArrayList<>(durationMapUnmodifiable.keySet());
            Collections.sort(stages, CropStage.STAGE_ORDER_COMPARATOR);
            List<String> stagesUnmodifiable = Collections.unmodifiableList(stages);

            stageTimeLine = new StageTimeLineImpl(cycleDuration, stagesUnmodifiable, durationMapUnmodifiable, startDayMapUnmodifiable);
        }

        return new CropAdvisoryTimeLineImpl(seedSowingDate, cycleStartDayTimeMillis, stageTimeLine);
    }

    public static void showDialog(@NonNull android.content.Context context, @NonNull Callback callback, @StringRes int title, @StringRes int message, @StringRes int positive) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callback.onExecuteClicked())
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    public static void setGenericClientErrorAndFinish(zzbm trace) {
        if (!trace.zzcs.zzqz.zzbn()) {
            zzfn.zza traceBuilder = trace.zzcs;
            zzdc.zzd errorType = zzdc.zzd.GENERIC_CLIENT_ERROR;
            if (traceBuilder.zzra) {
                traceBuilder.zzhj();
                traceBuilder.zzra = false;
            }
            zzdc.zza((zzdc) traceBuilder.zzqz, errorType);
        }
        trace.zzbq();
    }

    public static boolean isDigit(char ch) {
        // ASCII '0' to '9' only. Other Unicode digits do not count.
        return ch >= 48 && ch <= 57;
    }

    public static boolean isExtendedASCII(char ch) {
        // Code units 128 to 255.
        return ch >= 128 && ch <= 255;
    }

    public static boolean isX12TermSep(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    /**
     * Inflates the layout for the parent's context into root.
     */
    public static View outline5(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static View outline6(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static Data outline7(Map<String, Object> values) {
        return new Data.Builder().putAll(values).build();
    }

    /**
     * Appends the simple name of the class and the suffix to the builder.
     */
    public static String outline15(Class<?> cls, StringBuilder builder, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends the full name of the class and the suffix to the builder, as for intent extra keys.
     */
    public static String outline16(Class<?> cls, StringBuilder builder, String suffix) {
        builder.append(cls.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String outline17(Class<?> cls, StringBuilder builder, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String outline27(String prefix, String value) {
        return prefix + value;
    }

    public static StringBuilder outline28(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder outline35(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder outline37(String start) {
        return new StringBuilder(start);
    }

    /**
     * Logs an analytics event with one string parameter.
     */
    public static void outline51(String key, String value, String event) {
        Bundle params = new Bundle();
        params.putString(key, value);
        Firebase.firebaseAnalytics.logEvent(event, params);
    }
}
