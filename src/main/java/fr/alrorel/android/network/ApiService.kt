/*
 * Declares the app's HTTP API as a Retrofit interface, where each suspend method becomes one call
 * whose relative path resolves against the client's base URL. Almost every endpoint is a POST
 * under device/ whose JSON body carries the credentials. The two family/calendar methods instead
 * take the token as an Authorization header. Every method returns Response<T>, so a non-2xx status
 * comes back as an unsuccessful Response with a null body rather than an exception, and only
 * transport failures throw.
 */
package fr.alrorel.android.network

import fr.alrorel.android.network.models.AddShoppingItemRequest
import fr.alrorel.android.network.models.AddShoppingItemResponse
import fr.alrorel.android.network.models.BlockedApp
import fr.alrorel.android.network.models.BlockedAppsRequest
import fr.alrorel.android.network.models.CompleteTaskRequest
import fr.alrorel.android.network.models.DayTasksResponse
import fr.alrorel.android.network.models.DeviceRegistrationRequest
import fr.alrorel.android.network.models.DeviceRegistrationResponse
import fr.alrorel.android.network.models.DeviceRegistrationWithUuidRequest
import fr.alrorel.android.network.models.LogUsageRequest
import fr.alrorel.android.network.models.MessageResponse
import fr.alrorel.android.network.models.ShoppingListDetailRequest
import fr.alrorel.android.network.models.ShoppingListDetailResponse
import fr.alrorel.android.network.models.ShoppingListRequest
import fr.alrorel.android.network.models.ShoppingListsResponse
import fr.alrorel.android.network.models.SyncAppsRequest
import fr.alrorel.android.network.models.TasksRequest
import fr.alrorel.android.network.models.TasksResponse
import fr.alrorel.android.network.models.ToggleChecklistItemRequest
import fr.alrorel.android.network.models.UnlockStatusRequest
import fr.alrorel.android.network.models.UnlockStatusResponse
import fr.alrorel.android.network.models.ValidateTaskRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    
    /**
     * Both registration calls share DeviceRegistrationResponse as their result type, though each
     * takes its own request model.
     */
    @POST("device/register")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequest): Response<DeviceRegistrationResponse>
    
    @POST("device/register-with-uuid")
    suspend fun registerDeviceWithUuid(@Body request: DeviceRegistrationWithUuidRequest): Response<DeviceRegistrationResponse>
    
    @POST("device/sync-apps")
    suspend fun syncInstalledApps(@Body request: SyncAppsRequest): Response<MessageResponse>
    
    @POST("device/check-unlock")
    suspend fun checkUnlockStatus(@Body request: UnlockStatusRequest): Response<UnlockStatusResponse>
    
    @POST("device/log-usage")
    suspend fun logAppUsage(@Body request: LogUsageRequest): Response<MessageResponse>
    
    /**
     * Replies with a bare JSON array, which is deserialized straight into List<BlockedApp> rather
     * than into a wrapper object.
     */
    @POST("device/blocked-apps")
    suspend fun getBlockedApps(@Body request: BlockedAppsRequest): Response<List<BlockedApp>>
    
    @POST("device/tasks")
    suspend fun getTasks(@Body request: TasksRequest): Response<TasksResponse>

    @POST("device/validate-task")
    suspend fun validateTask(@Body request: ValidateTaskRequest): Response<MessageResponse>

    // Calendar endpoints (requires user auth token)
    @GET("family/calendar/day")
    suspend fun getDayTasks(@Header("Authorization") token: String, @Query("date") date: String): Response<DayTasksResponse>

    /**
     * The token string is sent verbatim as the Authorization header value, so any scheme prefix
     * must already be in it, as it must for getDayTasks above.
     */
    @POST("family/calendar/complete")
    suspend fun completeTask(@Header("Authorization") token: String, @Body request: CompleteTaskRequest): Response<MessageResponse>
    
    @POST("device/toggle-checklist-item")
    suspend fun toggleChecklistItem(@Body request: ToggleChecklistItemRequest): Response<MessageResponse>
    
    // Shopping list endpoints
    @POST("device/shopping-list")
    suspend fun getShoppingLists(@Body request: ShoppingListRequest): Response<ShoppingListsResponse>
    
    /**
     * list_id fills the {list_id} segment, so a listId of 7 posts to device/shopping-list/7, and
     * the body still carries the credentials.
     */
    @POST("device/shopping-list/{list_id}")
    suspend fun getShoppingListDetail(@Path("list_id") listId: Int, @Body request: ShoppingListDetailRequest): Response<ShoppingListDetailResponse>
    
    /**
     * The reply returns the created item as ShoppingItemInfo inside AddShoppingItemResponse.
     */
    @POST("device/shopping-list/{list_id}/add-item")
    suspend fun addShoppingItem(@Path("list_id") listId: Int, @Body request: AddShoppingItemRequest): Response<AddShoppingItemResponse>
}
