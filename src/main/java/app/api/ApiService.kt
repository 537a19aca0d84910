/*
 * Declares each backend request as a Retrofit method: annotations give the HTTP method and path,
 * and arguments fill path segments, query parameters, JSON bodies or multipart parts. Suspend
 * methods return the parsed body and throw when the request fails or the status is not 2xx, so a
 * caller wanting an ApiResult must catch that itself. Several paths serve more than one method,
 * told apart by HTTP method or result type.
 */
package app.api

import app.coin.redeem.model.CoinTasksResponse
import app.coin.redeem.model.WalletMetaResponse
import app.comment.model.CommentResponse
import app.comment.model2.AddCommentResponse
import app.discover.categories.DiscoverCategoriesResponse
import app.feed.response.FeedResponse
import app.follow.FollowUnfollowResponse
import app.hashtag.model.HashtagResponse
import app.invite.InviteBody
import app.invite.InviteContactsResponse
import app.language.LanguagesResponse
import app.login.LoginResponse
import app.model.BannerResponse
import app.model.CoverResponse
import app.model.FollowersResponse
import app.model.GenericResponse
import app.model2.CategoryResponse
import app.model2.SingleContentResponse
import app.music.model.GenericMusicResponse
import app.music.model.MusicExploreResponse
import app.notification.model.NotificationResponse
import p.a.a.b.search.ContentResponse
import p.a.a.b.search.SearchHashtagResponse
import p.a.a.b.search.SearchResponse
import p.a.a.b.search.TopContentResponse
import p.a.a.b.search.TrendingHashtagsResponse
import app.profile.model.ProfileResponse
import app.reaction.GetReactionProfileResponse
import app.reactions.model.PostReactionResponse
import app.splash.ConfigResponse
import app.upload.model.UploadResponse
import app.upload.model.UploadResultWrapper
import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.*
import java.util.HashMap

/**
 * Relative paths here have no leading slash, so Retrofit appends them to the base URL's path; that
 * base URL must end in a slash.
 */
interface ApiService {

    /**
     * Each fetchUrl method sends a bare GET to the given URL, absolute or relative to the base;
     * they differ only in the class the body is parsed into.
     */
    @GET
    suspend fun fetchUrlHome(@Url url: String): FeedResponse

    @GET
    suspend fun fetchUrlTrending(@Url url: String): FeedResponse

    @GET
    suspend fun fetchUrlProfile(@Url url: String): CoverResponse

    @GET
    suspend fun fetchUrlUsers(@Url url: String): SearchResponse

    @GET
    suspend fun fetchUrlSongs(@Url url: String): GenericMusicResponse

    @GET
    suspend fun fetchUrlBrief(@Url url: String): SearchHashtagResponse

    @GET
    suspend fun fetchUrlSearchPage(@Url url: String): ContentResponse

    @GET
    suspend fun fetchUrlLikes(@Url url: String): PostReactionResponse

    @GET
    suspend fun fetchUrlFollowing(@Url url: String): FollowersResponse

    @GET
    suspend fun fetchUrlTopUsers(@Url url: String): SearchResponse

    @GET
    suspend fun fetchUrlSuggestions(@Url url: String): TrendingHashtagsResponse

    @GET
    suspend fun fetchUrlNotifications(@Url url: String): NotificationResponse

    @GET
    suspend fun fetchUrlDetail(@Url url: String): GetReactionProfileResponse

    @GET
    suspend fun fetchUrlFollowers(@Url url: String): FollowersResponse

    @GET
    suspend fun fetchUrlHashtags(@Url url: String): DiscoverCategoriesResponse

    @GET
    suspend fun fetchUrlComment(@Url url: String): CommentResponse

    @GET
    suspend fun fetchUrlFeedItems(@Url url: String): FeedResponse

    @GET
    suspend fun fetchUrlCoinTasks(@Url url: String): CoinTasksResponse

    @POST("api/v1/user/{user_id}/")
    suspend fun updateUser(
        @Path("user_id") userId: String,
        @Body userDetailsMap: Map<String, @JvmSuppressWildcards Any>
    ): HashMap<String,Any>

    /**
     * Shares its path with login; this one uses PUT and an untyped map body and yields a
     * GenericResponse.
     */
    @PUT("api/v1/auth/login/")
    suspend fun loginWithMap(@Body userNameMap: Map<String, @JvmSuppressWildcards Any>): GenericResponse

    /**
     * The reaction code goes in the type query parameter, e.g. contentId 7 and type 2 give
     * api/v1/content/7/react/?type=2; the reply is typed Any, so its shape is whatever the
     * converter builds.
     */
    @POST("api/v1/content/{content_id}/react/")
    suspend fun reactToContent(
        @Path("content_id") contentId: String,
        @Query("type") type: Int
    ): Any

    /**
     * Each map entry becomes one query parameter from the value's toString, so {page=1} adds
     * ?page=1.
     */
    @GET("api/v1/banners/")
    suspend fun getBanners(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BannerResponse

    /**
     * The body is listed before the path here; Retrofit binds parameters by annotation, not
     * position, and with no return type the reply body is discarded.
     */
    @PUT("api/v1/user/{user_id}/language/")
    suspend fun updateUserLanguage(
        @Body userLangMap: Map<String, @JvmSuppressWildcards Any>,
        @Path("user_id") userId: String
    )

    /**
     * Same path as discoverUsers, sent without the source parameter and parsed as a followers
     * list.
     */
    @GET("api/v1/user/discover/")
    suspend fun getUserDiscover(): FollowersResponse

    @GET("api/v1/hashtag/")
    suspend fun searchHashtags(@Query("q") query: String): HashtagResponse

    @GET("api/v1/song/explore/")
    suspend fun getSongExplore(): MusicExploreResponse

    @GET("api/v1/song/search/")
    suspend fun searchSongs(@Query("q") query: String): GenericMusicResponse

    @GET("api/v1/hashtag/explore/")
    suspend fun getHashtagExplore(): DiscoverCategoriesResponse

    @GET("api/v1/category/{category_id}/content/")
    suspend fun getCategoryContent(@Path("category_id") categoryId: String): FeedResponse

    @GET("api/v1/user/{user_id}/content/")
    suspend fun getUserContent(@Path("user_id") userId: String): FeedResponse

    @GET("api/v1/content/{content_id}/reactions/")
    suspend fun getContentReactions(@Path("content_id") contentId: String): PostReactionResponse

    /**
     * The type value is sent as a query parameter, e.g. 1 gives api/v1/coin/tasks/?type=1.
     */
    @GET("api/v1/coin/tasks/")
    suspend fun getCoinTasks(@Query("type") type: Int): CoinTasksResponse

    /**
     * api/v1/search/ also backs searchFiltered, searchWithType and searchAll; each parses the
     * reply into a different class, so the method used must fit the reply the given type produces.
     */
    @GET("api/v1/search/")
    suspend fun searchContent(@Query("q") query: String, @Query("type") type: Int): FollowersResponse

    @GET("api/v1/config/")
    suspend fun getConfig(): ConfigResponse

    @GET("api/v1/coin/rules/")
    suspend fun getCoinRules(): HashMap<String,String>

    @GET("api/v1/notifications/")
    suspend fun getNotifications(): NotificationResponse

    @GET("api/v1/feed/popular/")
    suspend fun getPopularFeed(): FeedResponse

    @GET("api/v1/user/discover/")
    suspend fun discoverUsers(@Query("source") source: String): SearchResponse

    @GET("api/v1/hashtag/{name}/content/")
    suspend fun getHashtagContent(@Path("name") name: String): FeedResponse

    @GET("api/v1/category/")
    suspend fun getCategories(): CategoryResponse

    @GET("api/v1/search/top/")
    suspend fun searchTop(@Query("q") query: String): TopContentResponse

    @GET("api/v1/search/")
    suspend fun searchFiltered(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): SearchResponse

    /**
     * This is the same path as verifyOtp, told apart only by the HTTP method.
     */
    @GET("api/v1/auth/otp/")
    suspend fun getOtpState(): HashMap<String, Any>

    /**
     * Extra integer query parameters come from the map, e.g. {page=2} gives
     * api/v1/user/5/following/?page=2; an empty map adds none.
     */
    @GET("api/v1/user/{user_id}/following/")
    suspend fun getUserFollowing(
        @Path("user_id") userId: String,
        @QueryMap params: Map<String, Int>
    ): FollowersResponse

    @GET("api/v1/user/{user_id}/follower/")
    suspend fun getUserFollowers(@Path("user_id") userId: String): FollowersResponse

    @GET("api/v1/song-category/{category_id}/song/")
    suspend fun getSongsByCategory(@Path("category_id") categoryId: String): GenericMusicResponse

    @GET("api/v1/user/{user_id}/reactions/")
    suspend fun getUserReactions(@Path("user_id") userId: String): GetReactionProfileResponse

    @GET("api/v1/search/")
    suspend fun searchWithType(@Query("q") query: String, @Query("type") type: Int): ContentResponse

    @GET("api/v1/user/profile/banner/")
    suspend fun getProfileBanner(): CoverResponse

    @GET("api/v1/user/{user_id}/wallet/")
    suspend fun getUserWallet(@Path("user_id") userId: String): WalletMetaResponse

    @POST("api/v1/content/{content_id}/seen/")
    suspend fun markContentSeen(@Path("content_id") contentId: String)

    @POST("api/v1/auth/login/")
    suspend fun login(@Body credentialsMap: Map<String, @JvmSuppressWildcards String>): LoginResponse

    @POST("api/v1/user/contacts/")
    @Streaming
    suspend fun uploadContacts(@Body inviteBody: InviteBody)

    /**
     * PUT on the same path that getProfileBanner reads, with integer values in the body.
     */
    @PUT("api/v1/user/profile/banner/")
    suspend fun updateProfileBanner(@Body bannerParams: Map<String, @JvmSuppressWildcards Int>): HashMap<String, Any>

    /**
     * Not a suspend function: the GET runs only when the Flowable is subscribed, which needs an
     * RxJava call adapter on the Retrofit instance.
     */
    @GET("api/v1/user/{user_id}/")
    fun observeUser(@Path("user_id") userId: String): Flowable<ProfileResponse>

    @POST("api/v1/user/{user_id}/wallet/")
    suspend fun updateUserWallet(
        @Path("user_id") userId: String,
        @Body walletMap: HashMap<String, @JvmSuppressWildcards String>
    ): HashMap<String, Any>

    @PUT("api/v1/user/{user_id}/username/")
    suspend fun updateUsername(
        @Path("user_id") userId: String,
        @Body usernameMap: Map<String, @JvmSuppressWildcards String>
    ): HashMap<String, String>

    @Streaming
    @Multipart
    @PUT("api/v1/user/{user_id}/bio/")
    suspend fun updateBio(
        @Path("user_id") userId: String,
        @Part bio: MultipartBody.Part
    ): ResponseBody

    /**
     * Same multipart pattern as updateBio, with the picture as the only part.
     */
    @Streaming
    @Multipart
    @PUT("api/v1/user/{user_id}/dp/")
    suspend fun uploadUserAvatar(
        @Path("user_id") userId: String,
        @Part image: MultipartBody.Part
    ): ResponseBody

    /**
     * presignedUrl is used as the request URL. Retrofit skips a null thumbnail part, so two or
     * three parts are sent, and only once the returned Call is executed or enqueued.
     */
    @Multipart
    @PUT
    @Streaming
    fun uploadFiles(
        @Url presignedUrl: String,
        @Part video: MultipartBody.Part,
        @Part banner: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part?
    ): Call<UploadResponse>

    /**
     * Writes to the same path that getComment reads, sending the text as a string map body.
     */
    @POST("api/v1/comment/{id}/")
    suspend fun postComment(
        @Path("id") id: String,
        @Body textMap: Map<String, @JvmSuppressWildcards String>
    ): AddCommentResponse

    @GET("api/v1/comment/{comment_id}/")
    suspend fun getCommentById(@Path("comment_id") commentId: String): CommentResponse

    @DELETE("api/v1/content/{content_id}/")
    suspend fun deleteContent(@Path("content_id") contentId: String)

    /**
     * Sends exactly the same request as getCommentById.
     */
    @GET("api/v1/comment/{id}/")
    suspend fun getComment(@Path("id") id: String): CommentResponse

    @GET("api/v1/content/{content_id}/")
    suspend fun getContent(@Path("content_id") contentId: String): SingleContentResponse

    @POST("api/v1/auth/otp/")
    suspend fun verifyOtp(@Body otpMap: Map<String, @JvmSuppressWildcards Int>): HashMap<String, String>

    @GET("api/v1/search/")
    suspend fun searchAll(@Query("q") query: String, @Query("type") type: Int): SearchHashtagResponse

    @GET("api/v1/song/{song_id}/content/")
    suspend fun getSongContent(@Path("song_id") songId: String): FeedResponse

    /**
     * Returns an unsent Call; the content map becomes the JSON body once the caller executes or
     * enqueues it.
     */
    @POST("api/v1/content/")
    fun createContent(@Body contentMap: Map<String, @JvmSuppressWildcards Any>): Call<UploadResultWrapper>

    @POST("api/v1/follow/{follow_id}/")
    suspend fun followUser(
        @Path("follow_id") followId: String,
        @Query("type") followType: Int
    ): FollowUnfollowResponse

    @GET("api/v1/auth/logout/")
    suspend fun logout()

    @GET("api/v1/language/")
    suspend fun getLanguages(): LanguagesResponse

    /** The numbers among the user's contacts that need no invite. */
    @GET("api/v1/user/contacts/")
    suspend fun getInviteContacts(): InviteContactsResponse
}
