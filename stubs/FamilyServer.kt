/*
 * Stand-in for the family server: a small working replacement of the JSON API that the app calls
 * (network/ApiService.kt), on the JDK's HTTP server and Gson. Its state is in memory, seeded from
 * stubs/family.json; every answer is computed from that state. Started by the README's command,
 * on 127.0.0.1; it prints the QR text the family web site would show for each member.
 */
package stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID

class FamilyServer(dataFile: File = File("stubs/family.json")) {

    class Member(val id: Int, val name: String, val isParent: Boolean, val role: String, val syncUuid: String)
    class ChecklistItem(val id: Int, val title: String, val orderIndex: Int)
    class TaskDef(val id: Int, val title: String, val taskType: String, val checklistItems: List<ChecklistItem>?)
    class Assignment(val assignmentId: Int, val taskId: Int, val memberId: Int, var isCompleted: Boolean, var isValidated: Boolean)
    class ShoppingItem(val id: Int, val text: String)
    class ShoppingList(val id: Int, val title: String, val createdAt: String?, val items: MutableList<ShoppingItem>)
    class Family(val members: List<Member>, val tasks: List<TaskDef>, val assignments: List<Assignment>, val shoppingLists: List<ShoppingList>)
    class Device(val id: Int, val deviceId: String, val member: Member, val token: String)

    private class Refusal(val status: Int, message: String) : Exception(message)

    private val json: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    private val family: Family = dataFile.reader().use { json.fromJson(it, Family::class.java) }
    private val completedAt = mutableMapOf<Int, String>()
    private val itemsDone = mutableMapOf<Pair<Int, Int>, String>()
    private val devices = mutableMapOf<String, Device>()
    private var server: HttpServer? = null

    fun start(port: Int): FamilyServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/") { exchange -> answer(exchange) }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    val apiUrl get() = "http://127.0.0.1:${server!!.address.port}/api/"

    /** The QR code of a member, as the family web site shows it. */
    fun qrText(member: Member) = json.toJson(
        mapOf("api_url" to apiUrl, "sync_uuid" to member.syncUuid, "member_id" to member.id, "member_name" to member.name)
    )

    val members get() = family.members

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            val request = json.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
            synchronized(this) { 200 to route(exchange.requestMethod, exchange.requestURI.path.removePrefix("/api/"), request) }
        } catch (refusal: Refusal) {
            refusal.status to mapOf("error" to refusal.message)
        } catch (e: RuntimeException) {
            400 to mapOf("error" to "bad request: ${e.message}")
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, request: JsonObject): Any {
        if (method != "POST") throw Refusal(404, "not found")
        if (path == "device/register-with-uuid") return register(request)
        val member = authenticate(request)
        val listPath = Regex("device/shopping-list/(\\d+)(/add-item)?").matchEntire(path)
        return when {
            path == "device/tasks" -> mapOf("tasks" to family.assignments.filter { it.memberId == member.id }.map(::task), "date" to LocalDate.now().toString())
            path == "device/validate-task" -> validate(assignment(member, request.get("task_id").asInt))
            path == "device/toggle-checklist-item" -> toggle(member, request)
            path == "device/shopping-list" -> mapOf("lists" to family.shoppingLists.map(::listInfo))
            listPath == null -> throw Refusal(404, "not found")
            listPath.groupValues[2].isEmpty() -> shoppingList(listPath.groupValues[1].toInt()).let { mapOf("list" to listInfo(it), "items" to it.items) }
            else -> addItem(shoppingList(listPath.groupValues[1].toInt()), request.get("item_text").asString)
        }
    }

    /** The sync UUID names the member; the device gets a new token, any older one is dropped. */
    private fun register(request: JsonObject): Any {
        val member = family.members.find { it.syncUuid == request.get("sync_uuid").asString }
            ?: throw Refusal(404, "unknown sync_uuid")
        val deviceId = request.get("device_id").asString
        val old = devices.values.find { it.deviceId == deviceId }
        old?.let { devices.remove(it.token) }
        val device = Device(old?.id ?: (devices.size + 1), deviceId, member, UUID.randomUUID().toString())
        devices[device.token] = device
        val deviceName = request.get("manufacturer")?.asString ?: deviceId
        return mapOf(
            "msg" to "device registered",
            "device" to mapOf("id" to device.id, "device_name" to deviceName, "member_name" to member.name,
                "sync_uuid" to member.syncUuid, "is_parent" to member.isParent, "role" to member.role),
            "auth_token" to device.token,
            "sync_uuid" to member.syncUuid
        )
    }

    /** The token must be one this server issued, to a device of the member the request names. */
    private fun authenticate(request: JsonObject): Member {
        val device = devices[request.get("auth_token")?.asString]
        if (device == null || device.member.id != request.get("member_id")?.asInt) throw Refusal(401, "invalid token")
        return device.member
    }

    private fun assignment(member: Member, id: Int) =
        family.assignments.find { it.assignmentId == id && it.memberId == member.id } ?: throw Refusal(404, "unknown assignment")

    private fun task(assignment: Assignment): Map<String, Any?> {
        val task = family.tasks.first { it.id == assignment.taskId }
        val member = family.members.first { it.id == assignment.memberId }
        return mapOf(
            "assignment_id" to assignment.assignmentId,
            "task" to mapOf("id" to task.id, "title" to task.title, "task_type" to task.taskType,
                "checklist_items" to task.checklistItems?.map { item ->
                    val done = itemsDone[assignment.assignmentId to item.id]
                    mapOf("id" to item.id, "title" to item.title, "order_index" to item.orderIndex,
                        "is_completed" to (done != null), "completed_at" to done)
                }),
            "family_member" to mapOf("id" to member.id, "name" to member.name),
            "is_completed" to assignment.isCompleted,
            "completed_at" to completedAt[assignment.assignmentId],
            "is_validated" to assignment.isValidated
        )
    }

    private fun validate(assignment: Assignment): Any {
        assignment.isCompleted = true
        completedAt[assignment.assignmentId] = LocalDateTime.now().toString()
        return mapOf("msg" to "task completed")
    }

    private fun toggle(member: Member, request: JsonObject): Any {
        val assignment = assignment(member, request.get("assignment_id").asInt)
        val itemId = request.get("checklist_item_id").asInt
        family.tasks.first { it.id == assignment.taskId }.checklistItems?.find { it.id == itemId }
            ?: throw Refusal(404, "unknown checklist item")
        if (request.get("is_completed").asBoolean) itemsDone[assignment.assignmentId to itemId] = LocalDateTime.now().toString()
        else itemsDone.remove(assignment.assignmentId to itemId)
        return mapOf("msg" to "item updated")
    }

    private fun shoppingList(id: Int) = family.shoppingLists.find { it.id == id } ?: throw Refusal(404, "unknown list")

    private fun listInfo(list: ShoppingList) = mapOf("id" to list.id, "title" to list.title, "created_at" to list.createdAt, "is_closed" to false)

    private fun addItem(list: ShoppingList, text: String): Any {
        val item = ShoppingItem((family.shoppingLists.flatMap { it.items }.maxOfOrNull { it.id } ?: 0) + 1, text)
        list.items += item
        return mapOf("msg" to "item added", "item" to item)
    }
}

/** README "Family server": mvn -q test-compile exec:java -Dport=8765 */
fun main() {
    val server = FamilyServer().start(System.getProperty("port")?.toInt() ?: 8765)
    println("Family server on ${server.apiUrl}")
    server.members.forEach { println("QR code of ${it.name}: ${server.qrText(it)}") }
}
