package com.gallalio.common.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallalio.common.model.PSimFormatLinkData;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Text helpers for chat messages and lists. Chat text carries two markups: {@code pqlink(url)}, a
 * link, and {@code pqimg(url)}, an inline image.
 */
public class PSimUtils {

    private static final String LINK_START = "pqlink(";
    private static final String IMG_START = "pqimg(";

    // ---------------------------------------------------------------- system

    /**
     * True on HarmonyOS: Huawei's com.huawei.system.BuildEx reports the OS brand "harmony".
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equals(getOsBrand.invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The HarmonyOS version from the system property hw_sc.build.platform.version; "" when absent.
     */
    public static String getHarmonyVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(properties, "hw_sc.build.platform.version", "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The permissions needed to read pictures from the gallery: READ_MEDIA_IMAGES from Android 13,
     * the external-storage pair before.
     */
    public static String[] getStoragePermi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    // ---------------------------------------------------------------- text

    /**
     * Turns the escaped "\n" (backslash and n), "&lt;br&gt;" and "&lt;br\n&gt;" into newlines. Null gives "".
     */
    public static String dealMessage(String message) {
        if (message == null) {
            return "";
        }
        return message.replace("\\n", "\n").replace("<br>", "\n").replace("<br\n>", "\n");
    }

    /**
     * A hot count for display: below 10000 as is, then in 万 (10^4) or 亿 (10^8) with one decimal,
     * rounded half up, without a trailing ".0": 12345 gives "1.2万", 20000 gives "2万",
     * 150000000 gives "1.5亿".
     */
    public static String getNumStr(long num) {
        if (Math.abs(num) < 10000) {
            return String.valueOf(num);
        }
        if (Math.abs(num) < 100000000) {
            return oneDecimal(num, 10000) + "万";
        }
        return oneDecimal(num, 100000000) + "亿";
    }

    private static String oneDecimal(long num, long unit) {
        BigDecimal value = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(unit), 1, RoundingMode.HALF_UP);
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * The text with every occurrence of keyword (ignoring case) coloured with color (a colour
     * value, not a resource id).
     */
    public static CharSequence matchSearchText(String keyword, int color, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) != -1) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + lowerKey.length();
        }
        return spannable;
    }

    /**
     * Replaces each {@code pqlink(url)} by the url as a clickable link that opens it; the rest of
     * the text is coloured with colorRes (a colour resource). An admin's message is also bold.
     * The TextView needs LinkMovementMethod for the links to take taps. An unclosed
     * {@code pqlink(} stays as text.
     */
    public static CharSequence getClickaSpan(String text, int colorRes, boolean isAdmin, Context context) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = context.getResources().getColor(colorRes);
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf(LINK_START, pos);
            int end = start == -1 ? -1 : text.indexOf(')', start + LINK_START.length());
            if (start == -1 || end == -1) {
                appendColored(builder, text.substring(pos), color);
                break;
            }
            appendColored(builder, text.substring(pos, start), color);
            String url = text.substring(start + LINK_START.length(), end).trim();
            int linkStart = builder.length();
            builder.append(url);
            builder.setSpan(new LinkSpan(url), linkStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = end + 1;
        }
        if (isAdmin && builder.length() > 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static void appendColored(SpannableStringBuilder builder, String part, int color) {
        if (part.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Opens its url with ACTION_VIEW. A url without a scheme gets "http://".
     */
    private static class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            String target = url.contains("://") ? url : "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                widget.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows text in target with each {@code pqimg(url)} replaced by the image, loaded with Glide
     * and scaled to at most 150dp wide; a tap on an image opens photoViewActivity with the
     * downloaded file ("psim_image_data"), "psim_self_message" false and the url ("imageUrl").
     * Returns one entry per image (its url and its range in the shown text); empty when the
     * text holds none.
     */
    public static ArrayList<PSimFormatLinkData> setImageSpan(String text, TextView target, Context context,
                                                              Class<?> photoViewActivity) {
        ArrayList<PSimFormatLinkData> links = new ArrayList<>();
        if (text == null) {
            target.setText("");
            return links;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf(IMG_START, pos);
            int end = start == -1 ? -1 : text.indexOf(')', start + IMG_START.length());
            if (start == -1 || end == -1) {
                builder.append(text.substring(pos));
                break;
            }
            builder.append(text.substring(pos, start));
            String url = text.substring(start + IMG_START.length(), end).trim();
            int spanStart = builder.length();
            // One object-replacement character stands for the image until it is loaded.
            builder.append('\uFFFC');
            builder.setSpan(new ImageClickSpan(url, photoViewActivity), spanStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            links.add(new PSimFormatLinkData(url, spanStart, builder.length()));
            pos = end + 1;
        }
        target.setText(builder, TextView.BufferType.SPANNABLE);
        target.setMovementMethod(LinkMovementMethod.getInstance());
        final CharSequence shown = target.getText();
        final int maxWidth = DpUtils.dp2px(150f, context);
        for (PSimFormatLinkData link : links) {
            Glide.with(context.getApplicationContext()).asBitmap().load(link.getUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A recycled view that shows other text by now is left alone.
                            if (target.getText() != shown || !(shown instanceof Spannable)) {
                                return;
                            }
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                            int width = Math.min(maxWidth, Math.max(1, resource.getWidth()));
                            int height = resource.getWidth() > 0 ? resource.getHeight() * width / resource.getWidth() : width;
                            drawable.setBounds(0, 0, width, Math.max(1, height));
                            ((Spannable) shown).setSpan(new ImageSpan(drawable), link.getStart(), link.getEnd(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                        }
                    });
        }
        return links;
    }

    /**
     * Downloads the image off the main thread, then opens the viewer with the local file.
     */
    private static class ImageClickSpan extends ClickableSpan {
        private final String url;
        private final Class<?> viewer;

        ImageClickSpan(String url, Class<?> viewer) {
            this.url = url;
            this.viewer = viewer;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (viewer == null) {
                return;
            }
            Context appContext = widget.getContext().getApplicationContext();
            new Thread(() -> {
                try {
                    File file = Glide.with(appContext).downloadOnly().load(url).submit().get();
                    Intent intent = new Intent(appContext, viewer);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("psim_image_data", file.getAbsolutePath());
                    intent.putExtra("psim_self_message", false);
                    intent.putExtra("imageUrl", url);
                    new Handler(Looper.getMainLooper()).post(() -> appContext.startActivity(intent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
