// Stand-in for the login and account service behind the `safe:` URL markers (login, registration,
// social login, first use, paywall and subscribe pages, session token, logout, the richie token).
// NewsBackend serves it under /safe. Its users are those of stubs/backend/data/users.json and those
// who register through it; a profile has no subscription unless a test's own call to [subscribe] gave
// one, and no page here sells one.
package backend

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jose.crypto.MACVerifier
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LoginBackend(
    dataDir: File,
    /** Told each editions token given to a user whose subscription holds the editions ("edition"). */
    private val editionsToken: (String) -> Unit = {},
) {

    private class User(val userName: String, val passwordSha256: String, val fields: Map<String, Any?>)

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java).serializeNulls()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also(random::nextBytes)

    @Suppress("UNCHECKED_CAST")
    private val users: MutableMap<String, User> = ConcurrentHashMap<String, User>().apply {
        (json.fromJson(File(dataDir, "users.json").readText()) as List<Map<String, Any?>>).forEach {
            put(it["userName"] as String, User(it["userName"] as String, it["passwordSha256"] as String, it))
        }
    }

    /** Refresh token → user name, for the sessions that have not logged out. */
    private val sessions = ConcurrentHashMap<String, String>()

    /** User name → the subscribed features' keys and, per brand, the paid article types the user may read. */
    private val subscriptions = ConcurrentHashMap<String, Pair<Set<String>, Map<String, Set<String>>>>()

    /** Gives [userName] a subscription to [features] (keys such as "edition") and [articlePermissions]; only a test calls this. */
    fun subscribe(userName: String, features: Set<String>, articlePermissions: Map<String, Set<String>> = emptyMap()) {
        subscriptions[userName] = features to articlePermissions
    }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/safe").trim('/').split('/')
        val query = form(exchange.requestURI.rawQuery)
        val posted = if (exchange.requestMethod == "POST") form(exchange.requestBody.readBytes().decodeToString()) else emptyMap()
        when (path[0]) {
            "login" -> if (posted.isEmpty()) page(exchange, loginPage()) else login(exchange, posted)
            "register" -> if (posted.isEmpty()) page(exchange, registrationPage()) else register(exchange, posted)
            "login-success" -> page(exchange, "<h1>Olet kirjautunut sisään</h1>")
            "social-login" -> page(exchange, "<h1>Kirjautuminen ei onnistunut</h1>" +
                "<p class=\"error\">Kirjautuminen palvelun ${html(path.getOrNull(1))} tunnuksilla ei ole käytettävissä.</p>" +
                "<p><a href=\"/safe/login\">Kirjaudu tunnuksella</a></p>", status = 403)
            "fue", "subscribe", "paywall", "soft-paywall" -> page(exchange, offerPage(path[0], path.getOrNull(1)))
            "session-token" -> sessionToken(exchange)
            "logout" -> answer(exchange, 200, mapOf("loggedOut" to (sessions.remove(refreshToken(exchange)) != null)))
            "richie-token" -> richieToken(exchange)
            else -> answer(exchange, 404, mapOf("error" to "not found: ${exchange.requestURI}"))
        }
    }

    private fun login(exchange: HttpExchange, posted: Map<String, String>) {
        val user = users[posted["username"].orEmpty().trim()]
        if (user == null || user.passwordSha256 != sha256(posted["password"].orEmpty())) {
            page(exchange, loginPage(error = "Väärä sähköpostiosoite tai salasana."), status = 401)
        } else {
            loggedIn(exchange, user)
        }
    }

    private fun register(exchange: HttpExchange, posted: Map<String, String>) {
        val userName = posted["username"].orEmpty().trim()
        val password = posted["password"].orEmpty()
        val error = when {
            !userName.contains('@') -> "Anna sähköpostiosoite."
            password.length < 8 -> "Salasanassa on oltava vähintään 8 merkkiä."
            else -> null
        }
        val created = User(userName, sha256(password), mapOf(
            "hashedAccountId" to sha256(userName).take(12),
            "accountIdEncoded" to Base64.getEncoder().encodeToString(userName.toByteArray()),
            "adId" to UUID.randomUUID().toString(),
            "odcValue" to "OPTOUT",
        ))
        if (error != null || users.putIfAbsent(userName, created) != null) {
            page(exchange, registrationPage(error ?: "Tunnus $userName on jo käytössä."), status = 400)
        } else {
            loggedIn(exchange, created)
        }
    }

    /** The app watches for the login-success page and takes the refresh token from its address. */
    private fun loggedIn(exchange: HttpExchange, user: User) {
        val refreshToken = token()
        sessions[refreshToken] = user.userName
        exchange.responseHeaders.add("Location", "/safe/login-success?token=$refreshToken")
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun sessionToken(exchange: HttpExchange) {
        val user = sessions[refreshToken(exchange)]?.let(users::get)
            ?: return answer(exchange, 400, mapOf("error" to "invalid refresh token"))
        val now = System.currentTimeMillis() / 1000
        val claims = JWTClaimsSet.Builder()
            .claim("exp", now + SESSION_SECONDS)
            .claim("duration", SESSION_SECONDS)
            .claim("userProfile", profile(user))
            .build()
        val jwt = SignedJWT(JWSHeader(JWSAlgorithm.HS256), claims).apply { sign(MACSigner(secret)) }
        answer(exchange, 200, mapOf("refreshToken" to refreshToken(exchange), "sessionToken" to jwt.serialize()))
    }

    /** A profile as the app reads it: no entitlements; the subscribed features and article permissions a test gave. */
    private fun profile(user: User) = mapOf(
        "userName" to user.userName,
        "odcValue" to user.fields["odcValue"],
        "hashedAccountId" to user.fields["hashedAccountId"],
        "accountIdEncoded" to user.fields["accountIdEncoded"],
        "adId" to user.fields["adId"],
        "entitlements" to emptyList<Any>(),
        "subscribedFeatures" to subscriptions[user.userName]?.first.orEmpty().associateWith { mapOf("active" to true) },
        "subscriptionDetails" to mapOf(
            "legacyAdSubscriptionInfo" to 0,
            "isSubscriber" to false,
            "isPremiumSubscriber" to false,
            "isMiniSubscriber" to false,
        ),
        "articlePermissions" to subscriptions[user.userName]?.second.orEmpty(),
    )

    /** The user name of the request's valid, unexpired session token (header SNDP-Authorization); null without one. */
    fun userOf(exchange: HttpExchange): String? = runCatching {
        val jwt = SignedJWT.parse(exchange.requestHeaders.getFirst("SNDP-Authorization"))
        val valid = jwt.verify(MACVerifier(secret)) && (jwt.jwtClaimsSet.expirationTime?.time ?: 0) > System.currentTimeMillis()
        if (valid) jwt.jwtClaimsSet.getJSONObjectClaim("userProfile")["userName"] as String? else null
    }.getOrNull()

    /** Answers a token for the user of a valid, unexpired session token; the editions let a subscriber's in. */
    private fun richieToken(exchange: HttpExchange) {
        val user = userOf(exchange) ?: return answer(exchange, 401, mapOf("error" to "not logged in"))
        val token = token().also { if ("edition" in subscriptions[user]?.first.orEmpty()) editionsToken(it) }
        answer(exchange, 200, mapOf("richieToken" to token, "tokenDuration" to SESSION_SECONDS))
    }

    private fun refreshToken(exchange: HttpExchange) = exchange.requestHeaders.getFirst("x-sndp-refresh").orEmpty()

    private fun loginPage(error: String? = null) = """
        <h1>Kirjaudu sisään</h1>
        ${error?.let { "<p class=\"error\">${html(it)}</p>" }.orEmpty()}
        <form method="post" action="/safe/login">
          <label>Sähköposti <input name="username" type="email"></label>
          <label>Salasana <input name="password" type="password"></label>
          <button type="submit">Kirjaudu</button>
        </form>
        <p><a href="/safe/register">Luo tunnus</a></p>
    """.trimIndent()

    private fun registrationPage(error: String? = null) = """
        <h1>Luo tunnus</h1>
        ${error?.let { "<p class=\"error\">${html(it)}</p>" }.orEmpty()}
        <form method="post" action="/safe/register">
          <label>Sähköposti <input name="username" type="email"></label>
          <label>Salasana <input name="password" type="password"></label>
          <button type="submit">Luo tunnus</button>
        </form>
    """.trimIndent()

    /** First-use, subscribe and paywall pages: nothing is sold here, logging in is offered. */
    private fun offerPage(kind: String, paywallType: String?) = """
        <h1>${if (kind == "fue") "Tervetuloa" else "Tilaa"}</h1>
        <p>Tilaaminen ei ole mahdollista tässä palvelussa${paywallType?.let { " (${html(it)})" }.orEmpty()}.</p>
        <p><a href="/safe/login">Kirjaudu sisään</a></p>
    """.trimIndent()

    private fun page(exchange: HttpExchange, body: String, status: Int = 200) {
        val bytes = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>$body</body></html>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun token() = ByteArray(24).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun form(encoded: String?) = encoded.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun html(text: String?) = text.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    private companion object {
        const val SESSION_SECONDS = 300
    }
}
