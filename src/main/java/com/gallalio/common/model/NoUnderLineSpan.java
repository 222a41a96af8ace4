package com.gallalio.common.model;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Clears the underline over the text it covers, so a ClickableSpan under it keeps its colour but
 * loses the link underline.
 */
public class NoUnderLineSpan extends CharacterStyle implements UpdateAppearance {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
