@file:JvmMultifileClass
@file:JvmName("StandardKt")

package fi.selbenix.kotlin
