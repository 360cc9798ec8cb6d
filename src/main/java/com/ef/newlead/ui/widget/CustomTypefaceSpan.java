/*
 * Text span that draws and measures text in a given Typeface object, not by family name. Whatever
 * bold or italic style the surrounding text had but the new typeface lacks is faked on the paint.
 */
package com.ef.newlead.ui.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

  private final Typeface typeface;

  public CustomTypefaceSpan(final String family, Typeface typeface) {
    super(family);
    this.typeface = typeface;
  }

  @Override public void updateDrawState(final TextPaint paint) {
    applyCustomTypeface(paint, typeface);
  }

  @Override public void updateMeasureState(final TextPaint paint) {
    applyCustomTypeface(paint, typeface);
  }

  private static void applyCustomTypeface(Paint paint, Typeface tf) {
    int oldStyle;
    Typeface old = paint.getTypeface();
    if (old == null) {
      oldStyle = 0;
    } else {
      oldStyle = old.getStyle();
    }

    // Holds the style bits the old paint had but tf lacks. For example, an old BOLD_ITALIC with a
    // NORMAL tf leaves both bits set, so fake bold and a -0.25 skew are both applied.
    int fake = oldStyle & ~tf.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(tf);
  }
}
