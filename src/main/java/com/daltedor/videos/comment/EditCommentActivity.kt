/*
 * A screen whose creation only runs the base ActivityNavigator setup and sets no layout.
 */
package com.daltedor.videos.comment

import android.os.Bundle
import app.di.inject.ActivityNavigator

class EditCommentActivity : ActivityNavigator() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
