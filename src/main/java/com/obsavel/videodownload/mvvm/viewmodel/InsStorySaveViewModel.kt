/*
 * Starts story loads in viewModelScope, so they are cancelled when the view model is cleared.
 * loadStory and loadUserStories build the same launch from an action, an error callback and a
 * complete callback. They differ only in the action and in the 0 or 1 passed to both callbacks.
 * Only a non-silent loadStory sets a loading state first.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.obsavel.videodownload.base.BaseViewModel

import kotlinx.coroutines.launch

import task.LoadStoryAction
import task.StoryErrorCallback
import task.StoryCompleteCallback
import task.LoadUserStoriesAction

import coroutine.LoadingState
import coroutine.StoryStateCallback
import coroutine.CoroutineTask

class InsStorySaveViewModel : BaseViewModel() {
    val userNameLiveData = MutableLiveData<Any>()
    val storyLiveData = MutableLiveData<Any>()

    fun loadStory(url: String,silent :Boolean) {
        if (!silent) {
            stateLiveData.value = LoadingState()
        }
        val action = LoadStoryAction(silent,url,this)
        val errorCallback = StoryErrorCallback(this,0)
        val completeCallback = StoryCompleteCallback(this,0)
        // StoryStateCallback goes into the coroutine context and shares the errorCallback that the
        // task itself receives.
        viewModelScope.launch(
            StoryStateCallback(this, errorCallback),
            block = CoroutineTask(action, errorCallback, completeCallback)
        )
    }

    fun loadUserStories(useName: String) {
        val action = LoadUserStoriesAction(this,useName)
        val errorCallback = StoryErrorCallback(this,1)
        val completeCallback = StoryCompleteCallback(this,1)
        viewModelScope.launch(
            StoryStateCallback(this, errorCallback),
            block = CoroutineTask(action, errorCallback, completeCallback)
        )
    }
}
