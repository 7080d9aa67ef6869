/*
 * Builds the style for a pass-code view, either from the defaults or from XML attributes laid over
 * those defaults. The default style is read from dimension resources and theme colors and kept in
 * one shared field, so every later call reuses it. Parsing always asks for the defaults first and
 * then reads each attribute with the matching default as its fallback. Both paths end in a
 * PassCodeStyle that wraps a SymbolBadgeView.Style.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import com.bravirex.metamap_sdk.FontIds
import com.bravirex.metamap_sdk.DimenIds
import com.bravirex.metamap_sdk.R

internal object PassCodeStyleProvider {

    /**
     * Shared by every caller, so the theme colors stored here come from the context of the first
     * call to getDefaultStyle, and any later context is ignored.
     */
    private var cachedStyle: PassCodeView.PassCodeStyle? = null

    /**
     * Returns a cached default style derived from dimension resources and theme attributes.
     * The style is computed once on first call, then reused for subsequent lookups.
     */
    fun getDefaultStyle(context: Context): PassCodeView.PassCodeStyle {
        // Only the first call reads resources; after that the branch is skipped and no context is
        // touched.
        if (cachedStyle == null) {
            val res = context.resources
            val defaultSymbolStyle = SymbolBadgeView.Style(
                res.getDimensionPixelSize(DimenIds.mm_symbol_view_width),
                res.getDimensionPixelSize(DimenIds.mm_symbol_view_height),
                context.resolveThemeColor(android.R.attr.windowBackground),
                context.resolveThemeColor(androidx.appcompat.R.attr.colorPrimary),
                res.getDimensionPixelSize(DimenIds.mm_symbol_view_stroke_width),
                res.getDimension(DimenIds.mm_symbol_view_corner_radius),
                context.resolveThemeColor(androidx.appcompat.R.attr.colorAccent),
                res.getDimensionPixelSize(DimenIds.mm_symbol_view_text_size),
                FontIds.lato_regular
            )
            // The default code has 4 symbols; spacing is a dimension resource rounded to whole
            // pixels.
            cachedStyle = PassCodeView.PassCodeStyle(
                4,
                res.getDimensionPixelSize(DimenIds.mm_symbols_spacing),
                defaultSymbolStyle
            )
        }
        // The branch above always fills the cache, so the assertion holds here.
        return cachedStyle!!
    }

    /**
     * Reads custom style attributes from the given [AttributeSet] and overlays them
     * on top of the defaults obtained from [getDefaultStyle]. Any attribute not set
     * in the XML falls back to the corresponding default value.
     */
    fun parseStyle(attrs: AttributeSet, context: Context): PassCodeView.PassCodeStyle {
        // Loaded first so that every attribute below has a default to fall back on.
        val defaultStyle = getDefaultStyle(context)
        val ds = defaultStyle.symbolStyle
        // Passing 0 for both the default style attribute and the default style resource means only
        // attributes set directly in the XML are found.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PassCodeView, 0, 0)
        // Pixel sizes are rounded to whole pixels, while the corner radius below is read with
        // getDimension and stays a float.
        val symbolWidth = typedArray.getDimensionPixelSize(R.styleable.PassCodeView_symbol_width, ds.width)
        val symbolHeight = typedArray.getDimensionPixelSize(R.styleable.PassCodeView_symbol_height, ds.height)
        val symbolBackgroundColor = typedArray.getColor(R.styleable.PassCodeView_symbol_background_color, ds.backgroundColor)
        val symbolBorderColor = typedArray.getColor(R.styleable.PassCodeView_symbol_border_color, ds.borderColor)
        val symbolBorderWidth = typedArray.getDimensionPixelSize(R.styleable.PassCodeView_symbol_border_width, ds.borderWidth)
        val symbolTextColor = typedArray.getColor(R.styleable.PassCodeView_symbol_text_color, ds.textColor)
        val symbolTextSize = typedArray.getDimensionPixelSize(R.styleable.PassCodeView_symbol_text_size, ds.textSize)
        val fontFamily = typedArray.getResourceId(R.styleable.PassCodeView_symbol_font_family, ds.fontFamily)
        val borderCornerRadius = typedArray.getDimension(R.styleable.PassCodeView_symbol_border_corner_radius, ds.borderCornerRadius)
        // A view tagged with no length keeps the default of 4, and a value in the XML such as 6
        // replaces it as is.
        val passCodeLength = typedArray.getInt(R.styleable.PassCodeView_pass_code_length, defaultStyle.passCodeLength)
        val symbolsSpacing = typedArray.getDimensionPixelSize(R.styleable.PassCodeView_symbols_spacing, defaultStyle.symbolsSpacing)
        // Every value is read before this call, because the array goes back to a shared pool and
        // must not be read afterwards.
        typedArray.recycle()
        // The arguments are positional, so their order must match the Style constructor.
        return PassCodeView.PassCodeStyle(
            passCodeLength,
            symbolsSpacing,
            SymbolBadgeView.Style(
                symbolWidth,
                symbolHeight,
                symbolBackgroundColor,
                symbolBorderColor,
                symbolBorderWidth,
                borderCornerRadius,
                symbolTextColor,
                symbolTextSize,
                fontFamily
            )
        )
    }
}
