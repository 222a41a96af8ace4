package com.tx.im.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;

/** Base of the message list, with the look its rows take (Properties). */
public abstract class PsimMessageLayoutUI extends RecyclerView {

    public PsimMessageLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The rows' look. The app keeps the kit's defaults: 0 or null means "unset", and the rows then
     * keep their layout's look; only the default avatar is set.
     */
    public static class Properties {
        private static final Properties INSTANCE = new Properties();

        public static Properties getInstance() {
            return INSTANCE;
        }

        public Drawable getChatTimeBubble() {
            return null;
        }

        public int getChatTimeFontColor() {
            return 0;
        }

        public int getChatTimeFontSize() {
            return 0;
        }

        public int getAvatar() {
            return R.mipmap.moren_psim;
        }

        public int getAvatarRadius() {
            return 0;
        }

        public int[] getAvatarSize() {
            return null;
        }

        public int getRightNameVisibility() {
            return 0;
        }

        public int getLeftNameVisibility() {
            return 0;
        }

        public int getNameFontColor() {
            return 0;
        }

        public int getNameFontSize() {
            return 0;
        }

        public Drawable getRightBubble() {
            return null;
        }

        public Drawable getLeftBubble() {
            return null;
        }

        public int getChatContextFontSize() {
            return 0;
        }

        public int getRightChatContentFontColor() {
            return 0;
        }

        public int getLeftChatContentFontColor() {
            return 0;
        }
    }
}
