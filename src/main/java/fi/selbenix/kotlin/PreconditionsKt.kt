@file:JvmMultifileClass
@file:JvmName("PreconditionsKt")

package fi.selbenix.kotlin
