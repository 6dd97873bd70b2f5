package com.obsavel.maincomponent.base

import androidx.fragment.app.Fragment

/** The base of the downloader's fragments. */
open class BaseFragment : Fragment()
