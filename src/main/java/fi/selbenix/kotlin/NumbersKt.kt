@file:JvmMultifileClass
@file:JvmName("NumbersKt")

package fi.selbenix.kotlin
