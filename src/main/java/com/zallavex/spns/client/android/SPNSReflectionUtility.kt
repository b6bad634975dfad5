/*
 * Loads a class by name, checks that it is a non-abstract subtype of the requested type, then
 * builds an instance from a map of values keyed by parameter type. The first constructor with at
 * least as many parameters as supplied values is used, and each value goes to every parameter of
 * exactly that Java type. Any failure comes back as SPNSConfigurationException.
 */
package com.zallavex.spns.client.android

import java.util.HashMap
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.full.isSuperclassOf
import kotlin.reflect.jvm.javaType

/**
 * Reflection utility to load desired class
 */
class SPNSReflectionUtility {

    /**
     * Loads the specified class via reflection.
     */
    @Throws(SPNSException::class)
    fun <T : Any> loadByReflection(className: String, classToValidateAgainst: KClass<T>, constructorParameters: Map<KClass<*>, Any?>): T {
        // The exception thrown at the end of this block is caught by the handler below as well, so
        // callers see the same message for every failure.
        try {
            val loadedClass = Class.forName(className).kotlin
            val validatedClass: KClass<T>? = validateLoadedClass(loadedClass, classToValidateAgainst)
            if (validatedClass != null) {
                var ctor: KFunction<T>? = null
                for (potentialCtor in validatedClass.constructors) {
                    // With two supplied values, a one-parameter constructor is skipped and a later
                    // three-parameter one is chosen, even if its types don't fit.
                    if (potentialCtor.parameters.size >= constructorParameters.size) {
                        ctor = potentialCtor
                        break
                    }
                }

                var callableConstructor: T? = null
                if (ctor != null) {
                    val parameters = ctor.parameters
                    val args: MutableMap<KParameter, Any?> = HashMap(constructorParameters.size)
                    for (key in constructorParameters.keys) {
                        for (i in parameters.indices) {
                            // Matching needs the exact same Java type, so a value keyed by a
                            // supertype is not used. Parameters left without a value must be
                            // optional, or callBy throws.
                            if (parameters[i].type.javaType == key.java) {
                                args[parameters[i]] = constructorParameters[key]
                            }
                        }
                    }

                    callableConstructor = ctor.callBy(args)
                }

                if (callableConstructor != null) {
                    return callableConstructor
                }
            }
            throw SPNSConfigurationException(String.format("Cannot load class with name: %s", className))
        } catch (e: Exception) {
            throw SPNSConfigurationException(String.format("Cannot load class with name: %s", className))
        }
    }

    fun <T : Any> validateLoadedClass(loadedClass: KClass<*>, classToValidateAgainst: KClass<T>): KClass<T>? {
        // isSuperclassOf also holds when both classes are the same, so the requested class itself
        // passes if it is not abstract.
        if (classToValidateAgainst.isSuperclassOf(loadedClass) && !loadedClass.isAbstract) {
            return loadedClass as KClass<T>
        }

        return null
    }
}
