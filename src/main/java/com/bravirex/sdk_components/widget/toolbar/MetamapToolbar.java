/*
 * Builds its four icons in code as ImageViews layered in a FrameLayout, each placed by gravity.
 * Back sits at the start and the logo in the centre. The language and close buttons share the end,
 * with the language button pushed one icon width inward by its end margin. Hidden buttons use
 * GONE, and the visibility getters report true only for VISIBLE. The style only swaps the
 * background colour, and setLogo has Coil load the logo asynchronously into the centre view. Click
 * handlers are set directly on the image views, so passing null clears one.
 */
package com.bravirex.sdk_components.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravirex.metamap_sdk.DrawableIds;
import com.bravirex.metamap_sdk.MetamapSdkViewIds;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * The bar above every verification screen: back button, brand logo, language chooser and close
 * button. The activity sets the click handlers once; each screen sets the style and which buttons
 * show.
 */
public class MetamapToolbar extends FrameLayout {

  public enum Style { LIGHT, NONE }

  /**
   * Side length of each square icon in density-independent pixels; the constructor converts it to
   * pixels.
   */
  private static final int ICON_SIZE_DP = 48;

  private final ImageView backImage;
  private final ImageView logoImage;
  private final ImageView chooseLanguageImage;
  private final ImageView closeImage;
  private Style style = Style.LIGHT;

  public MetamapToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Rounds to the nearest pixel: at density 2.625, 48 dp gives 126 px.
    int iconSize = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
    backImage = addImage(MetamapSdkViewIds.ivBack, DrawableIds.metamap_ic_back, iconSize,
        Gravity.START | Gravity.CENTER_VERTICAL, 0);
    // Drawable 0 means no resource, so the logo view stays empty until setLogo loads an image.
    logoImage = addImage(MetamapSdkViewIds.ivBrandLogo, 0, iconSize, Gravity.CENTER, 0);
    // An end margin of one icon width stops the language button overlapping the close button,
    // which has the same end gravity. The gap remains when the close button is GONE.
    chooseLanguageImage = addImage(MetamapSdkViewIds.ivLanguage, DrawableIds.metamap_ic_earth,
        iconSize, Gravity.END | Gravity.CENTER_VERTICAL, iconSize);
    closeImage = addImage(MetamapSdkViewIds.ivClose, DrawableIds.metamap_ic_close, iconSize,
        Gravity.END | Gravity.CENTER_VERTICAL, 0);
    // Needed to paint the white background: the field's initial LIGHT value on its own sets no
    // colour.
    setStyle(Style.LIGHT);
  }

  private ImageView addImage(int id, int drawable, int size, int gravity, int marginEnd) {
    ImageView image = new ImageView(getContext());
    image.setId(id);
    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    if (drawable != 0) {
      image.setImageResource(drawable);
    }
    LayoutParams params = new LayoutParams(size, size, gravity);
    // The end margin follows layout direction, as the START and END gravities do, so the whole row
    // mirrors in right-to-left layouts.
    params.setMarginEnd(marginEnd);
    addView(image, params);
    return image;
  }

  @NonNull
  public Style getStyle() {
    return style;
  }

  /** LIGHT shows the bar on a white background; NONE leaves it transparent over the screen. */
  public void setStyle(@NonNull Style style) {
    this.style = style;
    setBackgroundColor(style == Style.LIGHT ? Color.WHITE : Color.TRANSPARENT);
  }

  public boolean getBackImageVisible() {
    // INVISIBLE would also read as false here, but the setters only ever use VISIBLE or GONE.
    return backImage.getVisibility() == VISIBLE;
  }

  public void setBackImageVisible(boolean visible) {
    backImage.setVisibility(visible ? VISIBLE : GONE);
  }

  public boolean getCloseImageVisible() {
    return closeImage.getVisibility() == VISIBLE;
  }

  public void setCloseImageVisible(boolean visible) {
    closeImage.setVisibility(visible ? VISIBLE : GONE);
  }

  public boolean getChooseLanguageVisible() {
    return chooseLanguageImage.getVisibility() == VISIBLE;
  }

  public void setChooseLanguageVisible(boolean visible) {
    chooseLanguageImage.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setOnBackClick(@Nullable View.OnClickListener listener) {
    backImage.setOnClickListener(listener);
  }

  public void setOnCloseClick(@Nullable View.OnClickListener listener) {
    closeImage.setOnClickListener(listener);
  }

  public void setOnChooseLanguageClick(@Nullable View.OnClickListener listener) {
    chooseLanguageImage.setOnClickListener(listener);
  }

  /** Loads the brand logo from its URL into the middle of the bar. */
  public void setLogo(@Nullable String logoUrl) {
    // enqueue returns before the image has loaded. The request targets logoImage directly, so the
    // loaded result replaces whatever that view shows.
    Coil.imageLoader(getContext()).enqueue(
        new ImageRequest.Builder(getContext()).data(logoUrl).target(logoImage).build());
  }
}
