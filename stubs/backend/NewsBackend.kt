// Stand-in for the news backend the app calls through the `boa:` and `weather:` URL markers (feeds, the
// front page's lanes of every kind, articles, comments, papers, archive, paper lanes and editions, local news,
// tags, search, stock quotes, weather), for
// the article surveys, for the Firebase Remote Config fetch service and the web pages it configures (/page); EditionsBackend (/editions) serves the
// editions SDK; LoginBackend serves the login
// service (`safe:`) under /safe. Also the text-to-speech service the audio service posts article text to
// (`/readspeaker`) and the podcast episodes (`/podcast/<id>.mp3`). A local HTTP server on 127.0.0.1 that
// answers from the data files in stubs/backend/data, computing each answer from the request (ids, paging,
// search terms, locations). Saved articles, followed tags and the chosen interests are kept per logged-in
// user (the session token of LoginBackend), as are the library favourites; the For you feed is computed from
// the user's followed tags, which the front page's followed topics list; the library's weekly book is
// computed from the library's books (data/library/books.json) and the week of the request.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.hypot

class NewsBackend(private val dataDir: File = File("stubs/backend/data")) {

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter<Any>(Any::class.java).serializeNulls()
    private val server: HttpServer = HttpServer.create()
    /** The login service, under /safe; a token it gives a reader subscribed to the editions is let in at [editions]. */
    val login = LoginBackend(dataDir) { editions.grant(it) }

    /** The editions SDK's app data service, under /editions. */
    val editions = EditionsBackend(dataDir) { baseUrl }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** The texts posted to the speech service, in the order they came. */
    val spokenTexts: MutableList<String> = CopyOnWriteArrayList()

    /** Starts serving on [port], or on a free port when it is 0. */
    fun start(port: Int = 0): NewsBackend = apply {
        server.bind(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/safe", login::handle)
        server.createContext("/readspeaker", ::speech)
        server.createContext("/podcast/", ::podcastEpisode)
        server.createContext("/editions", editions::handle)
        server.createContext("/page/", ::webPage)
        server.createContext("/") { exchange ->
            val answer = runCatching { route(exchange) }.getOrElse { 500 to mapOf("error" to it.toString()) }
            val bytes = json.toJson(whole(answer.second)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // A user's saves and follows change with every PUT and DELETE: they are never cached.
            val perUser = Regex("/boa/(saved-articles|feed/saved|feed/personal|user-tags|followed-tags|user-tag-ids|personal-intro|library-favourites)").containsMatchIn(exchange.requestURI.path)
            exchange.responseHeaders.add("Cache-Control", if (perUser) "no-store" else "max-age=60")
            exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /**
     * The speech service: a POSTed form's `text` is answered with an MP3 whose length follows the
     * text's, [SPEECH_MS_PER_CHARACTER] for each character. The voice is silent.
     */
    private fun speech(exchange: HttpExchange) {
        val form = exchange.requestBody.use { it.readBytes().decodeToString() }.split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = form["text"]
        if (exchange.requestMethod != "POST" || text.isNullOrEmpty()) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        spokenTexts += text
        sendAudio(exchange, text.length * SPEECH_MS_PER_CHARACTER)
    }

    /** A podcast episode of podcasts.json, `/podcast/<id>.mp3`, as long as the data says. */
    @Suppress("UNCHECKED_CAST")
    private fun podcastEpisode(exchange: HttpExchange) {
        val id = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".mp3")
        val episode = (read("podcasts.json") as List<Map<String, Any?>>).firstOrNull { it["id"] == id }
        if (episode == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        } else {
            sendAudio(exchange, ((episode["seconds"] as Number).toDouble() * 1000).toLong())
        }
    }

    /** The web pages the configuration names (`/page/<id>` of pages.json), as HTML. */
    @Suppress("UNCHECKED_CAST")
    private fun webPage(exchange: HttpExchange) {
        val page = (read("pages.json") as Map<String, Map<String, String>>)[exchange.requestURI.path.substringAfterLast('/')]
        val bytes = (page?.let { "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${it["title"]}</title></head>" +
            "<body><h1>${it["title"]}</h1><p>${it["text"]}</p></body></html>" } ?: "not found").toByteArray()
        exchange.responseHeaders.add("Content-Type", if (page != null) "text/html; charset=utf-8" else "text/plain")
        exchange.sendResponseHeaders(if (page != null) 200 else 404, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Answers with [ms] of silent MP3. */
    private fun sendAudio(exchange: HttpExchange, ms: Long) {
        val audio = silentMp3(ms)
        exchange.responseHeaders.add("Content-Type", "audio/mpeg")
        exchange.sendResponseHeaders(200, audio.size.toLong())
        exchange.responseBody.use { it.write(audio) }
    }

    /** JSON numbers are read as doubles; whole ones are written back without a fraction. */
    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.mapValues { whole(it.value) }
        is List<*> -> value.map(::whole)
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(name: String): Any = json.fromJson(File(dataDir, name).readText())!!

    private fun articles() = read("articles.json") as List<Map<String, Any?>>

    private fun article(id: String) = articles().firstOrNull { it["id"] == id }

    private fun route(exchange: HttpExchange): Pair<Int, Any?> {
        val path = exchange.requestURI.path.trimEnd('/').split('/').filter { it.isNotEmpty() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val param = { name: String -> query.firstOrNull { it.first == name }?.second }
        val start = param("start")?.toIntOrNull() ?: 0
        val count = param("count")?.toIntOrNull() ?: 20
        val notFound = 404 to mapOf("error" to "not found: ${exchange.requestURI}")
        return when (path.getOrNull(0)) {
            "boa" -> when (path.getOrNull(1)) {
                "feed" -> if (path.getOrNull(2) == "saved") {
                    // The saved page's feed: the logged-in user's saved articles.
                    val user = login.userOf(exchange) ?: return 401 to mapOf("error" to "not logged in")
                    200 to feed(savedArticles[user].orEmpty().toList().mapNotNull(::article), start, count, "saved")
                } else if (path.getOrNull(2) == "personal") {
                    // For you: the articles of the topics the reader follows (none without a login).
                    val followed = login.userOf(exchange)?.let { followedTags[it] }.orEmpty().toSet()
                    200 to feed(articles().filter { a -> a.tagIds().any { it in followed } }, start, count, "personal")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val ids = (read("feeds.json") as Map<String, List<String>>)[path.getOrNull(2)] ?: return notFound
                    val page = feed(ids.mapNotNull(::article), start, count, path[2])
                    200 to if (path[2] == "frontpage" && start == 0) page + frontPage(page["laneItems"] as List<Map<String, Any?>>) else page
                }
                "article" -> if (path.getOrNull(3) != "comments") {
                    article(path.getOrNull(2).orEmpty())?.let { a ->
                        // An article with a survey names where its invitation is fetched from.
                        200 to (survey(path[2])?.let { a + ("surveyUrl" to "$baseUrl/survey/${path[2]}") } ?: a)
                    } ?: notFound
                } else article(path[2])?.let {
                    200 to mapOf(
                        "isVisible" to true,
                        "hasEnded" to (it["commentsEnded"] == true),
                        "totalComments" to (it["comments"] as? List<*>).orEmpty().size,
                        "widgetUrl" to "$baseUrl/comments-widget/${it["id"]}",
                    )
                } ?: notFound
                "search" -> if (path.getOrNull(2) == "suggestions") {
                    200 to mapOf("tags" to tags().map { it["title"] })
                } else {
                    val words = param("query").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
                    val hits = articles().filter { a -> words.all { a.text().contains(it) } }
                    200 to feed(hits, start, count, "search")
                }
                "tag" -> tags().firstOrNull { it["id"] == path.getOrNull(2) }?.let { tag ->
                    val hits = articles().filter { a -> a.tagIds().contains(tag["id"]) }
                    200 to feed(hits, start, count, tag["title"] as String) + ("tag" to tag)
                } ?: notFound
                "suggested-tags" -> 200 to mapOf("tags" to tags().take(count))
                "saved-articles", "user-tags", "followed-tags", "user-tag-ids", "library-favourites" -> userState(exchange, path)
                "stocks" -> 200 to quotes(param("ids").orEmpty().split(','))
                "library-weekly-book" -> 200 to weeklyBook()
                "personal-intro" -> personalIntro(exchange)
                "localnews" -> localNews(path.getOrNull(2), count, query.filter { it.first == "segments" }.map { it.second })
                    ?.let { 200 to it } ?: notFound
                "papers" -> 200 to papers(archive = false)
                "archive" -> if (path.getOrNull(2) == "availability") {
                    200 to availability(path.getOrNull(3))
                } else if (param("group") != null) {
                    200 to lane(param("group")!!, start, count, param("year"), param("month"), param("day"))
                } else {
                    200 to papers(archive = true)
                }
                "edition" -> when (path.size) {
                    3 -> editionContent { (it["id"] as Number).toLong().toString() == path[2] }
                    4 -> editionContent { it["group"] == path[2] && it["date"] == path[3] }
                    else -> null
                }?.let { 200 to it } ?: notFound
                else -> notFound
            }
            "weather" -> weather(path.getOrNull(1), param("lat")?.toDoubleOrNull(), param("lon")?.toDoubleOrNull())
                ?.let { 200 to it } ?: notFound
            // The configured pages and links are on this server: {base} is its address
            "remote-config" -> 200 to mapOf("entries" to (read("remote_config.json") as Map<*, *>)
                .mapValues { (it.value as? String)?.replace("{base}", baseUrl) ?: it.value }, "state" to "UPDATE")
            "survey" -> survey(path.getOrNull(1))?.let { 200 to it } ?: notFound
            "survey-page" -> survey(path.getOrNull(1))?.let { 200 to mapOf("survey" to path[1], "questions" to it["questions"]) }
                ?: notFound
            else -> notFound
        }
    }

    /** Saved article ids and followed tag ids, per user name. */
    private val savedArticles = ConcurrentHashMap<String, MutableSet<String>>()
    private val followedTags = ConcurrentHashMap<String, MutableSet<String>>()
    private val libraryFavourites = ConcurrentHashMap<String, MutableSet<String>>()

    /** The library favourites (book guids) that the user [user] keeps. */
    fun libraryFavourites(user: String): Set<String> = libraryFavourites[user]?.let { synchronized(it) { it.toSet() } }.orEmpty()

    /**
     * The library's weekly book: the books of data/library/books.json take turns by the week of the
     * epoch (weeks start on Monday, UTC); it expires when its week ends.
     */
    @Suppress("UNCHECKED_CAST")
    private fun weeklyBook(): Map<String, Any?> {
        val books = read("library/books.json") as List<Map<String, Any?>>
        val week = Math.floorDiv(LocalDate.now(ZoneOffset.UTC).toEpochDay() + 3, 7L)
        val expires = LocalDate.ofEpochDay((week + 1) * 7 - 3).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        return mapOf("bookId" to books[Math.floorMod(week, books.size.toLong()).toInt()]["guid"], "expires" to expires)
    }

    /** Users (or, without a session, the anonymous user "") who have chosen their interests. */
    private val introDone: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The logged-in user's saves and follows: GET lists them, PUT (or POST) adds and DELETE removes the id that
     * ends the path. Without a valid session token the answer is 401.
     */
    private fun userState(exchange: HttpExchange, path: List<String>): Pair<Int, Any?> {
        val user = login.userOf(exchange) ?: return 401 to mapOf("error" to "not logged in")
        val store = when (path[1]) {
            "saved-articles" -> savedArticles
            "library-favourites" -> libraryFavourites
            else -> followedTags
        }
        val ids = store.getOrPut(user) { Collections.synchronizedSet(LinkedHashSet()) }
        val id = path.getOrNull(2)
        return when {
            id != null && exchange.requestMethod in setOf("PUT", "POST") -> { ids.add(id); 200 to mapOf("id" to id, "set" to true) }
            id != null && exchange.requestMethod == "DELETE" -> { ids.remove(id); 200 to mapOf("id" to id, "set" to false) }
            id != null -> 405 to mapOf("error" to "method not allowed")
            path[1] == "saved-articles" -> 200 to mapOf("articleIds" to ids.toList())
            path[1] == "user-tag-ids" -> 200 to mapOf("tagIds" to ids.toList())
            path[1] == "library-favourites" -> 200 to mapOf("books" to ids.toList())
            path[1] == "followed-tags" -> 200 to mapOf("tags" to tags().filter { it["id"] in ids })
            else -> 200 to mapOf("usertags" to tags().filter { it["id"] in ids })
        }
    }

    /** POST marks the interests chosen; GET answers 200 once they are, 403 before. */
    private fun personalIntro(exchange: HttpExchange): Pair<Int, Any?> {
        val user = login.userOf(exchange).orEmpty()
        if (exchange.requestMethod == "POST") introDone += user
        return if (user in introDone) 200 to mapOf("done" to true) else 403 to mapOf("done" to false)
    }

    private fun Map<String, Any?>.text() = listOf(this["mainHeader"], this["ingress"], this["splitBody"])
        .joinToString(" ").lowercase()

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.tagIds() = (this["tags"] as List<Map<String, Any?>>).map { it["id"] }

    @Suppress("UNCHECKED_CAST")
    private fun tags() = articles().flatMap { it["tags"] as List<Map<String, Any?>> }.distinctBy { it["id"] }

    /** A teaser is the head of an article: what a feed card shows. */
    private fun teaser(article: Map<String, Any?>) = mapOf(
        "type" to "teaser",
        "teaser" to mapOf(
            "assetId" to (article["id"] as String).toLong(),
            "displayDate" to article["publishDate"],
            "mainHeader" to article["mainHeader"],
            "ingress" to article["ingress"],
            "picture" to article["mainPicture"],
            "hasVideo" to (article["mainVideo"] != null),
            "category" to article["sectionTitle"],
            "theme" to "default",
            "paidType" to article["paidType"],
            "showPaywall" to article["showPaywall"],
        )
    )

    /** One page of teasers, newest first; next is the start of the following page, if any. */
    private fun feed(articles: List<Map<String, Any?>>, start: Int, count: Int, title: String): Map<String, Any?> {
        val sorted = articles.sortedByDescending { (it["publishDate"] as Number).toLong() }
        return mapOf(
            "analyticsMetadata" to mapOf("pageType" to "feed", "pageTitle" to title),
            "laneItems" to sorted.drop(start).take(count).map(::teaser),
            "next" to (start + count).takeIf { it < sorted.size },
        )
    }

    /**
     * The front page's first page: its [teasers] among one lane item of each other kind, in the order of
     * data/frontpage.json (its "teaser" is the page's next teaser; the others follow the lanes), with the ad
     * metadata given there. Each is computed from the data: tickers of the newest articles; links under a teaser
     * to the other articles of its main topic; the instruments of stocks.json and the address of their quotes
     * here; teaser lists of a named feed or else of the next topic; the local news box of localnews.json's
     * areas (its articles asked for by the area the reader picked); the cover of a paper's newest edition.
     */
    @Suppress("UNCHECKED_CAST")
    private fun frontPage(teasers: List<Map<String, Any?>>): Map<String, Any?> {
        val data = read("frontpage.json") as Map<String, Any?>
        val newest = articles().sortedByDescending { (it["publishDate"] as Number).toLong() }
        val next = teasers.iterator()
        val topics = tags().iterator()
        val lanes = (data["lanes"] as List<Map<String, Any?>>).map { lane ->
            val type = lane["type"] as String
            mapOf("type" to type, type to when (type) {
                "teaser" -> (next.next()["teaser"] as Map<String, Any?>).let { teaser ->
                    val topic = (article(teaser["assetId"].toString())!!["mainTag"] as Map<*, *>)["id"]
                    teaser + ("links" to articles().filter { it["id"] != teaser["assetId"].toString() && topic in it.tagIds() }
                        .map { (teaser(it)["teaser"] as Map<String, Any?>) + ("theme" to lane["links"]) })
                }
                "ticker" -> newest[(lane["article"] as Number).toInt()].let {
                    mapOf("articleId" to it["id"], "mainHeader" to it["mainHeader"], "theme" to lane["theme"])
                }
                "stockTicker" -> stocks().let { stocks ->
                    mapOf("stockInstruments" to stocks.map { mapOf("id" to it["id"], "title" to it["title"]) },
                        "stockDataUrl" to "$baseUrl/boa/stocks?ids=" + stocks.joinToString(",") { it["id"] as String })
                }
                "teaserList" -> {
                    val topic = if (lane["feed"] == null) topics.next() else null
                    mapOf(
                        "title" to (topic?.get("title") ?: lane["title"]),
                        "url" to (topic?.let { "boa:/tag/${it["id"]}/feed" } ?: "boa:/feed/${lane["feed"]}") + "?start={start}&count={count}",
                        "count" to lane["count"],
                        "listTemplate" to lane["listTemplate"],
                    )
                }
                "localNewsBox" -> mapOf(
                    "url" to "boa:/localnews/{boxId}?count={count}",
                    "areas" to (read("localnews.json") as List<Map<String, Any?>>).map { mapOf("boxId" to (it["boxId"] as String).toLong(), "title" to it["title"]) },
                    "segments" to emptyList<String>(),
                )
                "editionCover" -> editionCover(editions().filter { it["group"] == lane["group"] }.maxBy { it["date"] as String })
                else -> lane - "type"
            })
        }
        return mapOf("laneItems" to lanes + next.asSequence().toList(), "adMetadata" to data["adMetadata"])
    }

    @Suppress("UNCHECKED_CAST")
    private fun stocks() = read("stocks.json") as List<Map<String, Any?>>

    /** The day's change of each instrument of stocks.json asked for, in per cent of its previous close. */
    private fun quotes(ids: List<String>) = stocks().filter { it["id"] in ids }.associate {
        it["id"] as String to mapOf("performancePercent" to ((it["last"] as Double) / (it["previousClose"] as Double) - 1) * 100)
    }

    @Suppress("UNCHECKED_CAST")
    private fun localNews(boxId: String?, count: Int, segments: List<String>): Map<String, Any?>? {
        val area = (read("localnews.json") as List<Map<String, Any?>>).firstOrNull { it["boxId"] == boxId }
            ?: return null
        val hits = articles().filter { a -> a.tagIds().contains(area["tagId"]) }.take(count)
        return mapOf(
            "title" to area["title"],
            "laneItems" to hits.map(::teaser),
            "color" to area["color"],
            "resolutionInfo" to mapOf(
                "method" to if (segments.isEmpty()) "area" else "segment",
                "id" to (segments.firstOrNull() ?: boxId)
            ),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun papers(archive: Boolean): Map<String, Any?> {
        val data = read("papers.json") as Map<String, Any?>
        val editions = (data["editions"] as List<Map<String, Any?>>).sortedByDescending { it["date"] as String }
        val latest = editions.first()
        return mapOf(
            "edition" to if (archive) null else mapOf("editionCover" to editionCover(latest)),
            "papers" to data["papers"],
            "analyticsMetadata" to mapOf("pageType" to if (archive) "archive" else "papers", "pageTitle" to "Papers"),
        )
    }

    /** An edition's cover, as the papers page and a feed show it. */
    private fun editionCover(edition: Map<String, Any?>) = edition + mapOf(
        "startDate" to LocalDate.parse(edition["date"] as String).atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000,
        "hardPaywall" to true,
    )

    @Suppress("UNCHECKED_CAST")
    private fun editions() = (read("papers.json") as Map<String, Any?>)["editions"] as List<Map<String, Any?>>

    /** An edition as an issue of a lane (the app's edition data). */
    private fun issue(edition: Map<String, Any?>) = mapOf(
        "type" to "edition",
        "id" to (edition["id"] as Number).toLong().toString(),
        "title" to edition["title"],
        "startDate" to LocalDate.parse(edition["date"] as String).atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000,
        "picture" to edition["picture"],
        "product" to edition["group"],
    )

    /** One page of a paper's lane, newest first, narrowed to the year, month and day given. */
    private fun lane(group: String, start: Int, count: Int, year: String?, month: String?, day: String?): Map<String, Any?> {
        val matching = editions().filter { it["group"] == group }.filter { edition ->
            val date = LocalDate.parse(edition["date"] as String)
            listOf(year to date.year, month to date.monthValue, day to date.dayOfMonth)
                .all { (wanted, actual) -> wanted.isNullOrBlank() || wanted.toIntOrNull() == actual }
        }.sortedByDescending { it["date"] as String }
        return mapOf(
            "title" to (matching.firstOrNull()?.get("title") ?: group),
            "next" to (start + count).takeIf { it < matching.size },
            "issues" to matching.drop(start).take(count).map(::issue),
            "analyticsMetadata" to mapOf("pageType" to "papers", "pageTitle" to group),
        )
    }

    /**
     * The contents of the first edition that matches: its data, and one section per article
     * section of the articles published by the end of its day, newest first.
     */
    private fun editionContent(matches: (Map<String, Any?>) -> Boolean): Map<String, Any?>? {
        val edition = editions().firstOrNull(matches) ?: return null
        val end = LocalDate.parse(edition["date"] as String).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000
        val sections = articles().filter { (it["publishDate"] as Number).toLong() < end }
            .sortedByDescending { (it["publishDate"] as Number).toLong() }
            .groupBy { it["sectionTitle"] as String }
        return mapOf(
            "info" to issue(edition) - "type",
            "sections" to sections.entries.mapIndexed { index, (title, inSection) ->
                mapOf(
                    "type" to "section",
                    "laneId" to index + 1,
                    "title" to title,
                    "analyticsMetadata" to mapOf("pageType" to "edition", "pageTitle" to title),
                    "items" to inSection.map { mapOf("laneItem" to teaser(it), "article" to it) },
                )
            },
        )
    }

    /** The days that have an edition of the group, by year and month. */
    @Suppress("UNCHECKED_CAST")
    private fun availability(group: String?): Map<String, Any?> {
        val dates = ((read("papers.json") as Map<String, Any?>)["editions"] as List<Map<String, Any?>>)
            .filter { it["group"] == group }
            .map { LocalDate.parse(it["date"] as String) }
        return mapOf("years" to dates.groupBy { it.year }.toSortedMap().map { (year, inYear) ->
            mapOf("year" to year, "months" to inYear.groupBy { it.monthValue }.toSortedMap().map { (month, days) ->
                mapOf("month" to month, "days" to days.map { it.dayOfMonth }.sorted())
            })
        })
    }

    /** The invitation to an article's survey, with the address of its page on this server; null when it has none. */
    @Suppress("UNCHECKED_CAST")
    private fun survey(id: String?): Map<String, Any?>? =
        (read("surveys.json") as Map<String, Map<String, Any?>>)[id]?.let { it + ("url" to "$baseUrl/survey-page/$id") }

    /** Forecasts of the city nearest to the location; today is the first of them. */
    @Suppress("UNCHECKED_CAST")
    private fun weather(kind: String?, lat: Double?, lon: Double?): Any? {
        val cities = read("weather.json") as List<Map<String, Any?>>
        if (kind == "cities") return cities.map { mapOf("name" to it["name"], "lat" to it["lat"], "lon" to it["lon"]) }
        if ((lat == null || lon == null) && kind != "today") return null
        val city = if (lat == null || lon == null) cities.first() else cities.minBy { hypot((it["lat"] as Double) - lat, (it["lon"] as Double) - lon) }
        val forecasts = city["forecasts"] as List<Any?>
        return when (kind) {
            "forecast" -> mapOf("forecasts" to forecasts)
            "today" -> mapOf("forecasts" to forecasts.take(1))
            else -> null
        }
    }

    companion object {
        /** Speech runs at about 15 characters a second. */
        const val SPEECH_MS_PER_CHARACTER = 65L
        private const val MP3_FRAME_MS = 36L
        private const val MP3_FRAME_BYTES = 144

        /** [ms] of silent MPEG-1 Layer III frames (32 kbit/s, 32 kHz, mono); the library's audiobooks use it too. */
        internal fun silentMp3(ms: Long): ByteArray {
            val frames = ((ms + MP3_FRAME_MS - 1) / MP3_FRAME_MS).toInt()
            val frame = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte()) + ByteArray(MP3_FRAME_BYTES - 4)
            return ByteArray(frames * MP3_FRAME_BYTES).also { audio ->
                repeat(frames) { frame.copyInto(audio, it * MP3_FRAME_BYTES) }
            }
        }

        /** Runs the backend on the port given as the first argument (default 8765) until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = NewsBackend().start(args.firstOrNull()?.toInt() ?: 8765)
            println("News backend stand-in at ${backend.baseUrl}")
        }
    }
}
