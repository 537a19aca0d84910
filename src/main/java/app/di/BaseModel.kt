/*
 * An empty open base class with no members, meant for subclassing.
 */
package app.di

open class BaseModel {
}
