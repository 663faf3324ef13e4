/*
 * A URLSpan that keeps its URL and link look but overrides onClick with an empty body, so a tap
 * does not open the URL.
 */
package com.beldavio.chuanbang.utils;

import android.text.style.URLSpan;
import android.view.View;

class CustomURLSpan extends URLSpan
{

    String url = null;

    public CustomURLSpan(String url)
    {
        super(url);
        this.url = url;
    }

    @Override
    public void onClick(View widget)
    {
    }

}
