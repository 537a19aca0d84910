/*
 * Shows a two-column grid of languages loaded through LanguageViewModel, and sends the choice when
 * the done button is tapped. onCreate starts the load in the view model's scope, then attaches a
 * LanguagesObserver to each of three LiveData streams (languages, done, loading), each observer
 * built with its own integer code. The adapter starts with an empty list and gets a
 * ToggleLanguageHandler bound to this activity.
 */
package com.daltedor.videos.language

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.language.LanguagesAdapter
import app.language.LoadLanguagesCoroutine
import app.language.SendLanguagesClickListener
import app.language.ToggleLanguageHandler
import com.daltedor.videos.R
import kotlinx.coroutines.launch
import unnamed.LanguagesObserver

class LanguagesActivity : ActivityNavigator() {

    val viewModel: LanguageViewModel by viewModels()

    /**
     * Lazy, so the adapter and its handler are built on first access in onCreate, once the
     * activity exists.
     */
    val adapter by lazy {
        LanguagesAdapter(
            arrayListOf(),
            ToggleLanguageHandler(this)
        )
    }

    var selectionMap = hashMapOf<String, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages)

        // Starting the load before attaching observers is harmless, because LiveData hands its
        // latest value to an observer when it is attached.
        viewModel.viewModelScope.launch { LoadLanguagesCoroutine(viewModel).invoke() }

        viewModel.languages.observe(this, LanguagesObserver(0, this))
        viewModel.done.observe(this, LanguagesObserver(1, this))
        viewModel.loading.observe(this, LanguagesObserver(2, this))

        findViewById<RecyclerView>(ResourceIds.languagesRecyclerView).apply {
            layoutManager = GridLayoutManager(this@LanguagesActivity, 2)
            this.adapter = this@LanguagesActivity.adapter
        }

        findViewById<RelativeLayout>(ResourceIds.doneButton).setOnClickListener(
            SendLanguagesClickListener(
                this
            )
        )
    }


}
