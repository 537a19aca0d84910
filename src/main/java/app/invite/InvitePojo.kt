package app.invite

/**
 * A phone contact on the invite list. Callers build it with an empty third value; nothing reads
 * it.
 */
data class InvitePojo(var name: String, var phoneNumber: String, var photoUri: String)
