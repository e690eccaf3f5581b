/*
 * Declares the forum server's HTTP endpoints for Retrofit. Each method returns a Single that emits
 * the server's ApiResponse wrapper around a typed result, or an error. The endpoints cover login
 * and token refresh, chat messages, the current user's profile and push token, admin actions on
 * users, and topics with their posts. Path values are substituted into the URL and Query values go
 * into the query string. Field values form a URL-encoded body, so each method with Field
 * parameters also carries FormUrlEncoded.
 */
package unnamed;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ForumApi {

    /**
     * Exchanges a Firebase ID token (and the FCM token) for the server's own tokens
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Single<ApiResponse<LoginResult>> login(
        @Field("token") String idToken,
        @Field("fcm_token") String fcmToken
    );

    /**
     * Sends the refresh token in the refresh_token form field; the result wraps a TokenResponse
     * rather than the LoginResult that login returns.
     */
    @FormUrlEncoded
    @POST("/api/user/refresh")
    Single<ApiResponse<TokenResponse>> refreshToken(
        @Field("refresh_token") String refreshToken
    );

    /**
     * The argument, named topicId here, is the value placed in the messageId segment of the URL.
     */
    @GET("/api/chat/{messageId}")
    Single<ApiResponse<ChatMessage>> getChat(
        @Path("messageId") long topicId
    );

    /**
     * Page-based listing: page and limit are sent as query parameters exactly as given, with no
     * defaults applied on this side.
     */
    @GET("/api/chat")
    Single<ApiResponse<List<ChatMessage>>> getChats(
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * Fetches chat messages relative to lastChatId, which is sent as the from query parameter,
     * instead of by page.
     */
    @GET("/api/chat/new")
    Single<ApiResponse<List<ChatMessage>>> getNewChats(
        @Query("from") long lastChatId
    );

    /**
     * The quote id is a boxed Long so that null can be passed; Retrofit skips a null form field,
     * so such a request carries no quote_id. The result wraps a Long.
     */
    @FormUrlEncoded
    @POST("/api/chat")
    Single<ApiResponse<Long>> sendChat(
        @Field("content") String content,
        @Field("type") int type,
        @Field("quote_id") Long quoteId
    );

    /**
     * Renvoie l'utilisateur courant
     */
    @GET("/api/user/info")
    Single<ApiResponse<UserProfile>> getUserInfo();

    /**
     * All four values travel as form fields, and any value passed as null is left out of the body
     * by Retrofit.
     */
    @FormUrlEncoded
    @POST("/api/user/update")
    Single<ApiResponse<UserProfile>> updateUser(
        @Field("name") String name,
        @Field("email") String email,
        @Field("password") String password,
        @Field("avatar") String avatar
    );

    /**
     * Sends only a push token in the token form field; the response body is typed as Object.
     */
    @FormUrlEncoded
    @POST("/api/user/fcm")
    Single<ApiResponse<Object>> updateFcmToken(
        @Field("token") String token
    );

    /**
     * Sends the user id and the premium flag as form fields, with the boolean converted to its
     * string form.
     */
    @FormUrlEncoded
    @POST("/api/admin/premium")
    Single<ApiResponse<Object>> setPremium(
        @Field("id") String id,
        @Field("premium") boolean premium
    );

    /**
     * Same shape as setPremium, but sends an int role code for the given user id.
     */
    @FormUrlEncoded
    @POST("/api/admin/role")
    Single<ApiResponse<Object>> setRole(
        @Field("id") String id,
        @Field("role") int role
    );

    /**
     * Admin user search that combines a search string with page and limit query parameters; a null
     * search is omitted from the query string.
     */
    @GET("/api/admin/users")
    Single<ApiResponse<List<UserProfile>>> searchUsers(
        @Query("search") String search,
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * Parameter names differ from the query keys: the int goes out as category, keywords as type,
     * status as status and author as search, followed by page and limit.
     */
    @GET("/api/topic")
    Single<ApiResponse<List<Topic>>> getTopics(
        @Query("category") int minTime,
        @Query("type") String keywords,
        @Query("status") String status,
        @Query("search") String author,
        @Query("page") int page,
        @Query("limit") int limit
    );

    /**
     * Récupère un topic par son ID
     */
    @GET("/api/topic/{topicId}")
    Single<ApiResponse<Topic>> getTopic(
        @Path("topicId") int topicId
    );

    /**
     * Create a topic
     */
    @FormUrlEncoded
    @POST("/api/topic")
    Single<ApiResponse<Integer>> createTopic(
        @Field("title") String title,
        @Field("content") String content,
        @Field("tag") String tag,
        @Field("category") int category,
        @Field("type") int type
    );


    /**
     * Update a topic
     */
    @FormUrlEncoded
    @POST("/api/topic/{topicId}/update")
    Single<ApiResponse<Integer>> updateTopic(
        @Path("topicId") int topicId,
        @Field("title") String title,
        @Field("content") String content,
        @Field("tag") String tag
    );

    /**
     * No body is sent, so this POST has no FormUrlEncoded annotation, and only the path id
     * identifies the topic.
     */
    @POST("/api/topic/{topicId}/delete")
    Single<ApiResponse<Object>> deleteTopic(
        @Path("topicId") int topicId
    );

    /**
     * Sends the resolved flag and a content field in one form body; the result wraps an Integer.
     */
    @FormUrlEncoded
    @POST("/api/topic/{topicId}/resolved")
    Single<ApiResponse<Integer>> resolveTopic(
        @Path("topicId") int topicId,
        @Field("resolved") boolean resolve,
        @Field("content") String content
    );

    /**
     * Like a topic (POST)
     */
    @POST("/api/topic/{topicId}/like")
    Single<ApiResponse<Boolean>> likeTopic(
        @Path("topicId") int topicId
    );

    /**
     * Like likeTopic, this posts to the pined path with only the topic id and yields a Boolean.
     */
    @POST("/api/topic/{topicId}/pined")
    Single<ApiResponse<Boolean>> pinTopic(
        @Path("topicId") int topicId
    );


    /**
     * Récupère les posts d'un topic, paginés
     */
    @GET("/api/post/{topicId}/all")
    Single<ApiResponse<List<Post>>> getTopicPosts(
        @Path("topicId") int topicId,
        @Query("page") int page,
        @Query("limit") int limit
    );


    /**
     * Post ids are long while topic ids are int; the parameter named topicId fills the postId path
     * segment.
     */
    @POST("/api/post/{postId}/like")
    Single<ApiResponse<Boolean>> likePost(
        @Path("postId") long topicId
    );

    /**
     * Unlock and lock share one shape: a bodyless POST on the topic path with a result typed as
     * Object.
     */
    @POST("/api/topic/{topicId}/unlock")
    Single<ApiResponse<Object>> unlockTopic(
        @Path("topicId") int topicId
    );

    @POST("/api/topic/{topicId}/lock")
    Single<ApiResponse<Object>> lockTopic(
        @Path("topicId") int topicId
    );

    /**
     * The long argument fills the postId segment, and the new text travels as the content form
     * field.
     */
    @FormUrlEncoded
    @POST("/api/post/{postId}/update")
    Single<ApiResponse<Object>> updatePost(
        @Path("postId") long topicId,
        @Field("content") String content
    );

    @POST("/api/post/{postId}/delete")
    Single<ApiResponse<Object>> deletePost(
        @Path("postId") long topicId
    );

    /**
     * Fetches one post by its long id; the parameter is named topicId but fills postId.
     */
    @GET("/api/post/{postId}")
    Single<ApiResponse<Post>> getPost(
        @Path("postId") long topicId
    );

    /**
     * Replies to a topic. As in sendChat, a null quote id omits quote_id from the body, and the
     * result wraps a Long.
     */
    @FormUrlEncoded
    @POST("/api/post/{topicId}/answer")
    Single<ApiResponse<Long>> answerTopic(
        @Path("topicId") int topicId,
        @Field("content") String content,
        @Field("quote_id") Long postId
    );
}
