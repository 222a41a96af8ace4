/*
 * Prepares an HTML fragment or page for a WebView. It styles paragraph tags and wraps the markup
 * in a page with a viewport tag and an image-width rule, then loads it as UTF-8 with no base URL.
 * toHexEncoding supplies the RRGGBB text for the paragraph color.
 */
package com.gallalio.simple.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PsimWebUtils {
    public static void showWebContent(String content, WebView webView) {

        // Null or empty content skips all rewriting and is passed to loadDataWithBaseURL
        // unchanged.
        if (!TextUtils.isEmpty(content)) {
            int colorInt = Color.parseColor("#333333");
            String colorTxt = toHexEncoding(colorInt);
            //根据自己的显示进行内容调整
            if (content.contains("<p")) {
                Log.e("test", "content:" + "reg1");
                // Every <p> tag (not other tags whose names start with p, such as <pre>) gets an
                // inline 14px font size and the #333333 text color.
                content = content.replaceAll("<p(?=[\\s/>])", "<p style=\"font-size:14px;color:#" + colorTxt + ";\" ");
            }
            // The match is greedy, from the first <body to the last </body>. When it is found,
            // m.group() keeps the body tags themselves, and any original head is replaced by the
            // one built here.
            Pattern p = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
            Matcher m = p.matcher(content);
            if (m.find()) {
                content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + m.group() + "</html>";
            } else {
                content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head><body>" + content + "</body></html>";
            }
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuilder sb = new StringBuilder();
        // Alpha is dropped, and each channel is padded to two digits below, so 0x333333 gives
        // "333333" and a channel value of 5 gives "05".
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append(R).append(G).append(B);
        return sb.toString();
    }
}
