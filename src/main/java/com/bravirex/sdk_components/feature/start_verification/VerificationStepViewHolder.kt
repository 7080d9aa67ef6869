/*
 * Binds one step description to a preview tile. It either loads a remote icon, SVG included, with
 * Coil and shows the translated text, or it sets local drawable and string resources.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.sdk_components.core.utils.ImageViewTarget

internal class VerificationStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(verificationStepDescription: VerificationStepDescription) {
        // Both values must be present. A web step missing its translation falls to the else
        // branch, where its null resource ids leave both views untouched.
        if (verificationStepDescription.imageURI != null && verificationStepDescription.translation != null) {
            val imageView: ImageView = itemView.findViewById(MetamapSdkViewIds.ivVerificationStep)

            // A new SVG-capable loader is built on each bind, so no loader state is shared between
            // rows.
            val componentRegistry = ComponentRegistry.Builder()
                .add(SvgDecoder.Factory(true))
                .build()
            val loader = ImageLoader.Builder(imageView.context)
                .components(componentRegistry)
                .build()
            val request = ImageRequest.Builder(imageView.context)
                .data(verificationStepDescription.imageURI)
                .target(ImageViewTarget(imageView))
                .build()
            // Enqueue returns at once and the image reaches the target later, while the text below
            // is set immediately.
            loader.enqueue(request)

            itemView.findViewById<TextView>(MetamapSdkViewIds.tvVerificationSteps).text = verificationStepDescription.translation
        } else {
            verificationStepDescription.image?.let {
                itemView.findViewById<ImageView>(MetamapSdkViewIds.ivVerificationStep).setImageResource(it)
            }
            verificationStepDescription.description?.let {
                itemView.findViewById<TextView>(MetamapSdkViewIds.tvVerificationSteps).setText(it)
            }
        }
    }
}
