/*
 * Exposes phrase groups and phrase lists to the UI as read-only StateFlows. Favorite groups and
 * lists are collected continuously from database DAOs. Fixed groups and lists are fetched once per
 * call from ApiTranslator, and only when isApiKeySet() returns true. Favorite and fixed Translate
 * lists both write to the same listState, so the latest write wins.
 */
package com.tools.app.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.db.Translate7
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PhraseModel : ViewModel() {
    private val favoriteState by lazy { MutableStateFlow(listOf<PhraseGroup>()) }
    val favoriteFlow by lazy { favoriteState.asStateFlow() }

    private val fixedState by lazy { MutableStateFlow(listOf<PhraseGroup>()) }
    val fixedFlow by lazy { fixedState.asStateFlow() }

    /**
     * Null means no list has been loaded yet; otherwise it holds a success or a failure.
     */
    private val listState by lazy { MutableStateFlow<Result<List<Translate>>?>(null) }

    val listFlow by lazy { listState.asStateFlow() }

    private val list7State by lazy { MutableStateFlow<Result<List<Translate7>>?>(null) }
    val list7Flow by lazy { list7State.asStateFlow() }

    fun initGroup() {
        viewModelScope.launch {
            AppDatabase.getDatabase().phraseGroupDao().getAllGroups().collectLatest {
                // defaultGroup is prepended on every database emission, so the favorite group list
                // always has at least one entry, even when no groups are stored.
                favoriteState.value = listOf(PhraseGroup.defaultGroup) + it
            }
        }

        // Fetch fixed phrasebook groups from API
        if (isApiKeySet()) {
            viewModelScope.launch {
                // phraseGroups yields a plain list here, unlike phrases and phrases7, which yield
                // a Result.
                val groupList = ApiTranslator.phraseGroups()

                fixedState.value = groupList
            }
        }
    }

    /**
     * Null until the first loadFavoriteList call; afterwards it holds the collector that the next
     * call cancels.
     */
    private var favoriteListJob: Job? = null

    /**
     * Each call cancels the previous collector and launches a new one, so only the latest
     * group writes to listState.
     */
    fun loadFavoriteList(groupId: Int) {
        favoriteListJob?.cancel()
        favoriteListJob = viewModelScope.launch {
            AppDatabase.getDatabase().translateDao().observeByGroup(groupId).collectLatest {
                listState.value = Result.success(it)
            }
        }
    }

    fun loadFavoriteList7(groupId: Int) {
        viewModelScope.launch {
            AppDatabase.getDatabase().translate7Dao().observeByGroup(groupId).collectLatest {
                list7State.value = Result.success(it)
            }
        }
    }

    fun loadFixedList(cid: String, fromLang: String, toLang: String) {
        if (!isApiKeySet()) {
            // On a MutableStateFlow, tryEmit always succeeds, so this acts like setting value;
            // observers get an empty success instead of staying at null.
            listState.tryEmit(Result.success(emptyList()))
            return
        }
        viewModelScope.launch {
            // A failed request is stored as a failure Result rather than thrown.
            listState.value = ApiTranslator.phrases(cid, fromLang, toLang)
        }
    }

    fun loadFixedList7(cid: String, fromLang: String, toLang: String) {
        if (!isApiKeySet()) {
            list7State.tryEmit(Result.success(emptyList()))
            return
        }
        viewModelScope.launch {
            list7State.value = ApiTranslator.phrases7(cid, fromLang, toLang)
        }
    }
}
