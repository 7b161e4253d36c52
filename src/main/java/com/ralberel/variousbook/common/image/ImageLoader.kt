/*
 * Top-level helpers that start Glide image loads into an ImageView; @file:JvmName makes Java
 * callers see them as static methods of a class named ImageLoader.
 */
@file:JvmName("ImageLoader")

package com.ralberel.variousbook.common.image

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralberel.variousbook.common.R

/**
 * 加载图片
 */
@SuppressLint("CheckResult")
fun loadImageWithPlaceholder(imageView: ImageView, url: String?) {
    // A null url skips the load entirely, so the view keeps whatever image it already shows.
    url?.let {
        // Crops the loaded image to a circle and shows the person icon until it arrives.
        val options = RequestOptions().circleCrop().placeholder(R.drawable.common_icon_person)
        Glide.with(imageView.context)
            .load(url)
            .apply(options)
            .into(imageView)
    }
}

/**
 * 加载图片
 */
@SuppressLint("CheckResult")
fun ImageView.loadImage(url: String?) {
    url?.let {
        val options = RequestOptions()
        Glide.with(this.context)
            .load(url)
            .apply(options)
            .into(this)
    }
}

fun reloadImage(view: ImageView, url: String?) {
    // Clearing the drawable and the view's pending Glide request first means a null or empty url
    // leaves the view blank.
    view.setImageDrawable(null)
    Glide.with(view).clear(view)
    if (url?.isNotEmpty() == true) {
        Glide.with(view)
            .load(url)
            .into(view)
    }
}
