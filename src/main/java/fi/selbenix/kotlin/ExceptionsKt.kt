@file:JvmMultifileClass
@file:JvmName("ExceptionsKt")

package fi.selbenix.kotlin
