package unnamed;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ForumApi {

    @GET("/api/chat/{messageId}")
    Observable2<ApiResponse<ChatMessage>> getChat(
        @Path("messageId") long topicId
    );

    @GET("/api/chat")
    Observable2<ApiResponse<List<ChatMessage>>> getChats(
        @Query("page") int page,
        @Query("limit") int limit
    );

    @GET("/api/chat/new")
    Observable2<ApiResponse<List<ChatMessage>>> getNewChats(
        @Query("from") long lastChatId
    );

    @FormUrlEncoded
    @POST("/api/chat")
    Observable2<ApiResponse<Long>> sendChat(
        @Field("content") String content,
        @Field("type") int type,
        @Field("quote_id") Long quoteId
    );

    /**
     * Renvoie l'utilisateur courant
     */
    @GET("/api/user/info")
    Observable2<ApiResponse<UserProfile>> getUserInfo();

    @FormUrlEncoded
    @POST("/api/user/update")
    Observable2<ApiResponse<UserProfile>> updateUser(
        @Field("name") String name,
        @Field("email") String email,
        @Field("password") String password,
        @Field("avatar") String avatar
    );

    @FormUrlEncoded
    @POST("/api/user/fcm")
    Observable2<ApiResponse<Object>> updateFcmToken(
        @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/api/admin/premium")
    Observable2<ApiResponse<Object>> setPremium(
        @Field("id") String id,
        @Field("premium") boolean premium
    );

    @FormUrlEncoded
    @POST("/api/admin/role")
    Observable2<ApiResponse<Object>> setRole(
        @Field("id") String id,
        @Field("role") int role
    );

    @GET("/api/admin/users")
    Observable2<ApiResponse<List<UserProfile>>> searchUsers(
        @Query("search") String search,
        @Query("page") int page,
        @Query("limit") int limit
    );

    @GET("/api/topic")
    Observable2<ApiResponse<List<Book>>> getTopics(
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
    Observable2<ApiResponse<Book>> getTopic(
        @Path("topicId") int topicId
    );

    /**
     * Create a topic
     */
    @FormUrlEncoded
    @POST("/api/topic")
    Observable2<ApiResponse<Integer>> createTopic(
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
    Observable2<ApiResponse<Integer>> updateTopic(
        @Path("topicId") int topicId,
        @Field("title") String title,
        @Field("content") String content,
        @Field("tag") String tag
    );

    @POST("/api/topic/{topicId}/delete")
    Observable2<ApiResponse<Object>> deleteTopic(
        @Path("topicId") int topicId
    );

    @FormUrlEncoded
    @POST("/api/topic/{topicId}/resolved")
    Observable2<ApiResponse<Integer>> resolveTopic(
        @Path("topicId") int topicId,
        @Field("resolved") boolean resolve,
        @Field("content") String content
    );

    /**
     * Like a topic (POST)
     */
    @POST("/api/topic/{topicId}/like")
    Observable2<ApiResponse<Boolean>> likeTopic(
        @Path("topicId") int topicId
    );

    @POST("/api/topic/{topicId}/pined")
    Observable2<ApiResponse<Boolean>> pinTopic(
        @Path("topicId") int topicId
    );


    /**
     * Récupère les posts d'un topic, paginés
     */
    @GET("/api/post/{topicId}/all")
    Observable2<ApiResponse<List<Post>>> getTopicPosts(
        @Path("topicId") int topicId,
        @Query("page") int page,
        @Query("limit") int limit
    );


    @POST("/api/post/{postId}/like")
    Observable2<ApiResponse<Boolean>> likePost(
        @Path("postId") long topicId
    );

    @POST("/api/topic/{topicId}/unlock")
    Observable2<ApiResponse<Object>> unlockTopic(
        @Path("topicId") int topicId
    );

    @POST("/api/topic/{topicId}/lock")
    Observable2<ApiResponse<Object>> lockTopic(
        @Path("topicId") int topicId
    );

    @FormUrlEncoded
    @POST("/api/post/{postId}/update")
    Observable2<ApiResponse<Object>> updatePost(
        @Path("postId") long topicId,
        @Field("content") String content
    );

    @POST("/api/post/{postId}/delete")
    Observable2<ApiResponse<Object>> deletePost(
        @Path("postId") long topicId
    );

    @GET("/api/post/{postId}")
    Observable2<ApiResponse<Post>> getPost(
        @Path("postId") long topicId
    );

    @FormUrlEncoded
    @POST("/api/post/{topicId}/answer")
    Observable2<ApiResponse<Long>> answerTopic(
        @Path("topicId") int topicId,
        @Field("content") String content,
        @Field("quote_id") Long postId
    );
}
