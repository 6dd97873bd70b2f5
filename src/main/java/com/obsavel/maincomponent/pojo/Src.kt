package com.obsavel.maincomponent.pojo

/** One video source of a parsed page. */
class Src
