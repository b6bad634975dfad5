@file:JvmMultifileClass
@file:JvmName("LazyKt")

package fi.selbenix.kotlin
