/*
 * Base for dialog fragments: subclasses supply layoutId and initView, while this class fixes
 * window setup, sizing and showing as final overrides. show and dismiss catch and print any
 * Throwable. On view destruction, whatever disposableHolder holds is detached and disposed.
 */
package com.prirara.retouch.update.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import rxcollections.Disposable
import rxdisposal.SafeDisposer

abstract class BaseDialogFragment: DialogFragment() {
    val fragmentTag: String = this::class.java.simpleName
    val disposableHolder = SafeDisposer(0)
    abstract fun layoutId(): Int

    final override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable){
            e.printStackTrace()
        }
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The two transactions run in order, so an instance already added is removed before it
            // is added again. Allowing state loss lets the call go through after state has been
            // saved.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    fun show(manager: FragmentManager){
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            manager.beginTransaction().add(this, fragmentTag).commitAllowingStateLoss()
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    final override fun onDestroyView() {
        // Detach the held resources and dispose them, leaving the holder itself usable
        val holder = disposableHolder
        // The unlocked check skips the lock once the holder is disposed. The repeat check under
        // the lock lets only one caller take the resources, and disposeAll then runs outside the
        // lock.
        if (!holder.disposed) {
            var resources: Disposable? = null
            val detached = synchronized(holder) {
                if (holder.disposed) {
                    false
                } else {
                    resources = holder.resources as Disposable?
                    holder.resources = null
                    true
                }
            }
            if (detached) {
                SafeDisposer.disposeAll(resources)
            }
        }
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The title is dropped and the background made transparent before the layout is inflated,
        // so only the layout's own background shows.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
            layoutId(),
            container, false
        )
    }

    final override fun onStart() {
        super.onStart()
        // VersionUpdateDialog fills the screen; every other subclass is sized to its content.
        if(this is VersionUpdateDialog){
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }else{
            dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    
    abstract fun initView(contentView: View)
}
