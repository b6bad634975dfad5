/*
 * Pairs a Koin module, built from a DSL block, with a Koin-receiver action that does nothing by
 * default.
 */
package com.fenravo.android.koin

import org.koin.core.Koin
import org.koin.core.module.Module

data class SnapModule(val module: Module, val executeInBackground: Koin.() -> Unit)

fun snapModule(
    executeInBackground: Koin.() -> Unit = {},
    module: Module.() -> Unit
) = SnapModule(org.koin.dsl.module(moduleDeclaration = module), executeInBackground)
