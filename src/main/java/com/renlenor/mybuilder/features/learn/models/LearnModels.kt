package com.renlenor.mybuilder.features.learn.models

data class LearnPath(val uuid: String, val title: String?)

data class Course(val uuid: String, val title: String?, val description: String?, val imageUrl: String? = null)

data class Banner(val uuid: String, val title: String?, val imageUrl: String? = null)

data class Lesson(val uuid: String, val title: String?)
