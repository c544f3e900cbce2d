/*
 * Marks a class with one Int value, kept at runtime for reflection.
 */
package cn.nortarix.base.adapter

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RLayout(val value: Int)
