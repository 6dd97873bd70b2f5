package com.obsavel.videodownload.mvvm.model.bean

/** The link tab's float adverts ("home_float_advert" setting, JSON). */
class HomeAdvViewBean(val advertlist: List<Advert>) {
    class Advert(val pic_url: String)
}
