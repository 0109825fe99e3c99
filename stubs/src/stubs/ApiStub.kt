/*
 * Stand-in for the MyBuilder API server, which can't be had here: a small stateful HTTP server on a
 * free localhost port, started in-process by the tests and by the start command. Its state starts as
 * stubs/seed.json; requests read and change that state. It is not part of the app.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ApiStub private constructor() {
    private val gson = Gson()
    lateinit var state: JsonObject
    /** Bodies of PUT requests, by path. */
    val files = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        reset()
        server.createContext("/") { serve(it) }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    fun reset() {
        state = JsonParser.parseString(File(System.getProperty("stub.seed", "stubs/seed.json")).readText()).asJsonObject
        files.clear()
    }

    private fun serve(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val path = exchange.requestURI.path.trim('/').split('/')
        val (status, result) = try {
            synchronized(this) { handle(exchange.requestMethod, path, exchange.requestHeaders, body) }
        } catch (e: Exception) {
            400 to JsonPrimitive(e.toString())
        }
        val out = gson.toJson(result ?: JsonNull.INSTANCE).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, out.size.toLong())
        exchange.responseBody.use { it.write(out) }
    }

    private fun json(body: ByteArray): JsonObject = JsonParser.parseString(String(body)).asJsonObject

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())

    private fun JsonArray.find(key: String, value: String): JsonObject? =
        map { it.asJsonObject }.firstOrNull { it[key]?.asString == value }

    /** One branch per endpoint: the status and the JSON answer. */
    private fun handle(method: String, path: List<String>, headers: Headers, body: ByteArray): Pair<Int, JsonElement?> {
        val route = "$method ${path.joinToString("/")}"
        return when {
            route == "GET translations" -> 200 to state["translations"]
            // Pulse
            // Buckets in the seed's order, filled from the stored tasks; completed autoship and first-order
            // tasks leave their bucket, every completed task is in "completed".
            route == "GET pulse/buckets" -> 200 to JsonArray().apply {
                val tasks = state.getAsJsonArray("pulse_tasks").map { it.asJsonObject }
                state.getAsJsonArray("pulse_buckets").forEach { b ->
                    val bucket = b.asJsonObject.deepCopy()
                    val label = bucket["bucketLabel"].asString
                    val items = tasks.filter {
                        val done = it.getAsJsonObject("status")["completed"]?.asBoolean == true
                        if (label == "completed") done
                        else it["bucketType"].asString == label && !(done && (label == "autoship" || label == "firstorder"))
                    }
                    bucket.add("items", JsonArray().apply { items.forEach { add(it) } })
                    bucket.addProperty("newTasks", items.count { it.getAsJsonObject("status").keySet().isEmpty() })
                    add(bucket)
                }
            }
            route.matches(Regex("POST pulse/tasks/[^/]+/(complete|followup)")) -> {
                val task = state.getAsJsonArray("pulse_tasks").find("taskID", path[2]) ?: return 404 to JsonPrimitive("no task ${path[2]}")
                val status = task.getAsJsonObject("status")
                val req = json(body)
                if (path[3] == "complete") {
                    status.addProperty("completed", true)
                    if (req["messageSent"]?.asBoolean == true && !status.has("messageSentDate"))
                        status.addProperty("messageSentDate", now())
                } else if (req["date"].asString.isEmpty()) {
                    status.remove("followupLaterDate")
                } else {
                    status.addProperty("followupLaterDate", req["date"].asString)
                }
                200 to task
            }
            route.matches(Regex("POST pulse/tasks/[^/]+/message")) -> {
                val task = state.getAsJsonArray("pulse_tasks").find("taskID", path[2]) ?: return 404 to JsonPrimitive("no task ${path[2]}")
                task.getAsJsonObject("status").addProperty("messageSentDate", now())
                200 to task
            }

            // Learn and awards
            route == "GET learn/paths" -> 200 to state["learn_paths"]
            route == "GET learn/banners" -> 200 to state["learn_banners"]
            route == "GET awards" -> 200 to state["awards"]
            route.matches(Regex("GET learn/(paths/[^/]+/courses|courses/[^/]+/lessons)")) ->
                state.getAsJsonObject(path[3])[path[2]]?.let { 200 to it } ?: (404 to JsonPrimitive("no ${path[1]} ${path[2]}"))

            // Launch steps
            route == "GET user" -> 200 to JsonObject().apply { add("success", JsonObject().apply { add("user", state["user"]) }) }
            route == "PUT user" -> {
                json(body).entrySet().forEach { (k, v) -> state["user"].asJsonObject.add(k, v) }
                200 to JsonObject().apply { addProperty("request_success", true) }
            }
            method == "POST" && path.size == 3 && path[0] == "launch_steps" && path[2] == "done" -> {
                val step = state["launch_step_containers"].asJsonArray.firstNotNullOfOrNull { it.asJsonObject["launch_steps"].asJsonArray.find("id", path[1]) }
                step?.addProperty("done", true)
                200 to JsonObject().apply { if (step != null) addProperty("request_success", true) else addProperty("request_error", "no launch step ${path[1]}") }
            }
            route == "GET launch_steps" -> 200 to JsonObject().apply { add("launch_step_containers", state["launch_step_containers"]) }

            // Video upload
            method == "PUT" && path[0] == "uploads" -> {
                files[path.joinToString("/")] = body
                200 to JsonObject()
            }
            method == "POST" && path.size == 3 && path[0] == "videos" && path[2] == "metadata" ->
                if (headers.getFirst("Authorization") == null) 401 to JsonPrimitive("no auth header")
                else 200 to json(body).also { state["video_metadata"].asJsonObject.add(path[1], it) }

            else -> 404 to JsonPrimitive("no route $route")
        }
    }

    companion object {
        /** Started once, on first use; points the app's api_base_url setting at it. */
        val instance: ApiStub by lazy { ApiStub().also { System.setProperty("api_base_url", it.url) } }
    }
}
