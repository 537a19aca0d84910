/*
 * Assembles the app's object graph by hand, in the shape of a Hilt component. The
 * application-level part lazily builds and caches one ApiService, one AnalyticsTracker and a set
 * of repositories. Nested builders hand out activity, fragment, service and view components. Each
 * cached value lives in a volatile field that starts as a MemoizedSentinel and is replaced on
 * first request under a lock on that sentinel. The ApiService comes from a Retrofit, which comes
 * from an OkHttpClient, which comes from a logging interceptor, an auth interceptor and a context,
 * so the first request for any repository brings that whole chain into being. Activity and
 * fragment components give Hilt a map from view model class name to a provider of its factory, and
 * those factories reach repositories through index-based switch providers.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.HiltViewModelFactory;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiService;
import app.api2.StoryRepo;
import app.api2.StoryViewModelFactory;
import app.comment.CommentRepo;
import app.comment.CommentViewModelFactory;
import app.discover.ApiClientHolder;
import app.discover.DiscoverViewModelFactory;
import app.discover.category.CategoryDetailRepo;
import app.discover.category.CategoryDetailViewModelFactory;
import app.discover.category.NewDiscoverRepo;
import app.discover.category.NewDiscoverViewModelFactory;
import app.feed.FeedRepo;
import app.feed.FeedViewModelFactory;
import app.follow.FollowRepository;
import app.follow.FollowViewModelFactory;
import app.home.HomeRepository;
import app.home.HomeViewModelFactory;
import app.di.inject.ActivityNavigator;
import app.di.inject.BaseFragment2;
import app.language.LanguageRepo;
import app.language.LanguageViewModelFactory;
import app.likes.PostReactionRepo;
import app.likes.PostReactionViewModelFactory;
import app.login.LoginRepo;
import app.login.LoginViewModelFactory;
import app.music.MusicRepo;
import app.music.MusicViewModelFactory;
import app.net.auth.AuthHeaderInterceptor;
import app.notification.NotificationRepo;
import app.notification.NotificationViewModelFactory;
import app.profile.EditProfileViewModelFactory;
import app.profile.EditUsernameViewModelFactory;
import app.profile.ProfileRepo;
import app.profile.ProfileViewModelFactory;
import app.profile.banner.BannerViewModelFactory;
import app.reaction.ReactionRepo;
import app.reaction.ReactionViewModelFactory;
import app.save.MediaSaver;
import app.save.SaveViewModelFactory;
import app.search.SearchDiscoverViewModelFactory;
import app.search.SearchRepo;
import app.search.hashtag.HashtagRepo;
import app.search.hashtag.HashtagViewModelFactory;
import app.splash.SplashRepo;
import app.splash.SplashViewModelFactory;
import app.userlist.UserListRepo;
import app.userlist.UserListViewModelFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltedor.videos.ShortyApp;
import com.daltedor.videos.upload.UploadJobIntentService;

import app.util.ViewUtils;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class AppComponent extends AppComponentBase {
  public final ApplicationContextModule applicationModule;
  /**
   * Each field from here through mediaSaverHolder starts as its own MemoizedSentinel object, and
   * that object is also the lock for the value's first creation. Unrelated values therefore never
   * wait on each other, and once a field holds a real value it is read without any lock.
   */
  public volatile Object firebaseAnalytics = new MemoizedSentinel();
  /**
   * Holds the AnalyticsTracker built by getPreferences.
   */
  public volatile Object settingsHolder = new MemoizedSentinel();
  public volatile Object okHttpLogging = new MemoizedSentinel();
  /**
   * Holds the AuthHeaderInterceptor built by getHttpClient.
   */
  public volatile Object cookieHolder = new MemoizedSentinel();
  public volatile Object applicationContext = new MemoizedSentinel();
  /**
   * Holds the OkHttpClient built by getRetrofit.
   */
  public volatile Object retrofitHolder = new MemoizedSentinel();
  /**
   * Holds the Retrofit built inside getAppDatabase, and is read nowhere else.
   */
  public volatile Object appDatabaseHolder = new MemoizedSentinel();
  /**
   * Holds the ApiService that getAppDatabase returns and that every repository below is built
   * with.
   */
  public volatile Object appDatabase = new MemoizedSentinel();
  public volatile Object commentRepoHolder = new MemoizedSentinel();
  public volatile Object searchRepoHolder = new MemoizedSentinel();
  public volatile Object followRepoHolder = new MemoizedSentinel();
  public volatile Object homeRepoHolder = new MemoizedSentinel();
  public volatile Object languageRepoHolder = new MemoizedSentinel();
  public volatile Object loginRepoHolder = new MemoizedSentinel();
  public volatile Object musicRepoHolder = new MemoizedSentinel();
  public volatile Object notificationRepoHolder = new MemoizedSentinel();
  public volatile Object postReactionRepoHolder = new MemoizedSentinel();
  public volatile Object reactionRepoHolder = new MemoizedSentinel();
  public volatile Object mediaSaverHolder = new MemoizedSentinel();
  /**
   * These provider fields start null and are filled the first time an activity-level factory needs
   * them. They are written without a lock, so racing threads may each store their own
   * SingletonSwitchProvider. The stored providers differ only in identity, because the repository
   * they return is memoized in the matching holder field above.
   */
  public volatile Provider<CommentRepo> cacheProvider;
  public volatile Provider<SearchRepo> localDataProvider;
  public volatile Provider<FollowRepository> followRepoProvider;
  public volatile Provider<HomeRepository> homeRepoProvider;
  public volatile Provider<LanguageRepo> languageRepoProvider;
  public volatile Provider<LoginRepo> loginRepoProvider;
  public volatile Provider<MusicRepo> musicRepoProvider;
  public volatile Provider<NotificationRepo> notificationRepoProvider;
  public volatile Provider<PostReactionRepo> postReactionRepoProvider;
  public volatile Provider<ReactionRepo> reactionRepoProvider;
  public volatile Provider<MediaSaver> mediaSaverProvider;

  /**
   * Only the context module is kept; it supplies the Application to FirebaseAnalytics and to the
   * view model factories. Nothing is built here, so all real work waits for the first getter call.
   */
  public AppComponent(ApplicationContextModule applicationModuleParam, AppModule appModuleParam) {
    this.applicationModule = applicationModuleParam;
  }

  /**
   * Returns the component's one AnalyticsTracker, built on first call from getFirebaseAnalytics.
   * The field is read once without a lock. Only if it still holds the sentinel does the thread
   * lock that sentinel and read again, so two threads that both saw the sentinel still create just
   * one tracker: the second finds the stored value on its re-read.
   */
  public static AnalyticsTracker getPreferences(AppComponent appComponent) {
    Object preferencesInstance = appComponent.settingsHolder;
    if (preferencesInstance instanceof MemoizedSentinel) {
      // Locking the sentinel, not the component, lets other cached values be built on other
      // threads at the same time.
      synchronized (preferencesInstance) {
        preferencesInstance = appComponent.settingsHolder;
        if (preferencesInstance instanceof MemoizedSentinel) {
          preferencesInstance = new AnalyticsTracker(appComponent.getFirebaseAnalytics());
          // reentrantCheck throws if the field already holds a different real value. That can only
          // happen if building the tracker re-entered this method on the same thread, because Java
          // monitors are reentrant and would not block it.
          DoubleCheck.reentrantCheck(appComponent.settingsHolder, preferencesInstance);
          appComponent.settingsHolder = preferencesInstance;
        }
      }
    }
    // The cast holds because this field is only ever assigned a sentinel or an AnalyticsTracker.
    return (AnalyticsTracker) preferencesInstance;
  }

  /**
   * Same double-checked pattern, giving one MediaSaver bound to the context from
   * getApplicationContext. Index 10 of SingletonSwitchProvider and the upload service injector
   * both reach it here.
   */
  public static MediaSaver getUploadRepository(AppComponent appComponent) {
    Object uploadRepositoryInstance = appComponent.mediaSaverHolder;
    if (uploadRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (uploadRepositoryInstance) {
        uploadRepositoryInstance = appComponent.mediaSaverHolder;
        if (uploadRepositoryInstance instanceof MemoizedSentinel) {
          uploadRepositoryInstance = new MediaSaver(appComponent.getApplicationContext());
          DoubleCheck.reentrantCheck(appComponent.mediaSaverHolder, uploadRepositoryInstance);
          appComponent.mediaSaverHolder = uploadRepositoryInstance;
        }
      }
    }
    return (MediaSaver) uploadRepositoryInstance;
  }

  /**
   * This getter and the five below it all wrap the shared ApiService from getAppDatabase, so every
   * application-wide repository talks to the API through the same client. This one backs index 4
   * of SingletonSwitchProvider.
   */
  public static LanguageRepo getLanguageRepo(AppComponent appComponent) {
    Object bannerRepositoryInstance = appComponent.languageRepoHolder;
    if (bannerRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (bannerRepositoryInstance) {
        bannerRepositoryInstance = appComponent.languageRepoHolder;
        if (bannerRepositoryInstance instanceof MemoizedSentinel) {
          bannerRepositoryInstance = new LanguageRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.languageRepoHolder, bannerRepositoryInstance);
          appComponent.languageRepoHolder = bannerRepositoryInstance;
        }
      }
    }
    return (LanguageRepo) bannerRepositoryInstance;
  }

  /**
   * Backs index 5; the LoginRepo made here is reused by the LoginViewModelFactory of every
   * activity.
   */
  public static LoginRepo getLoginRepo(AppComponent appComponent) {
    Object soundRepositoryInstance = appComponent.loginRepoHolder;
    if (soundRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (soundRepositoryInstance) {
        soundRepositoryInstance = appComponent.loginRepoHolder;
        if (soundRepositoryInstance instanceof MemoizedSentinel) {
          soundRepositoryInstance = new LoginRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.loginRepoHolder, soundRepositoryInstance);
          appComponent.loginRepoHolder = soundRepositoryInstance;
        }
      }
    }
    return (LoginRepo) soundRepositoryInstance;
  }

  /**
   * Backs index 6 and is shared by every MusicViewModelFactory.
   */
  public static MusicRepo getMusicRepo(AppComponent appComponent) {
    Object localMusicRepositoryInstance = appComponent.musicRepoHolder;
    if (localMusicRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (localMusicRepositoryInstance) {
        localMusicRepositoryInstance = appComponent.musicRepoHolder;
        if (localMusicRepositoryInstance instanceof MemoizedSentinel) {
          localMusicRepositoryInstance = new MusicRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.musicRepoHolder, localMusicRepositoryInstance);
          appComponent.musicRepoHolder = localMusicRepositoryInstance;
        }
      }
    }
    return (MusicRepo) localMusicRepositoryInstance;
  }

  /**
   * Backs index 7 and is shared by every NotificationViewModelFactory.
   */
  public static NotificationRepo getNotificationRepo(AppComponent appComponent) {
    Object localQueueRepositoryInstance = appComponent.notificationRepoHolder;
    if (localQueueRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (localQueueRepositoryInstance) {
        localQueueRepositoryInstance = appComponent.notificationRepoHolder;
        if (localQueueRepositoryInstance instanceof MemoizedSentinel) {
          localQueueRepositoryInstance = new NotificationRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.notificationRepoHolder, localQueueRepositoryInstance);
          appComponent.notificationRepoHolder = localQueueRepositoryInstance;
        }
      }
    }
    return (NotificationRepo) localQueueRepositoryInstance;
  }

  /**
   * Backs index 8 and is shared by every PostReactionViewModelFactory.
   */
  public static PostReactionRepo getPostReactionRepo(AppComponent appComponent) {
    Object localSearchRepositoryInstance = appComponent.postReactionRepoHolder;
    if (localSearchRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (localSearchRepositoryInstance) {
        localSearchRepositoryInstance = appComponent.postReactionRepoHolder;
        if (localSearchRepositoryInstance instanceof MemoizedSentinel) {
          localSearchRepositoryInstance = new PostReactionRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.postReactionRepoHolder, localSearchRepositoryInstance);
          appComponent.postReactionRepoHolder = localSearchRepositoryInstance;
        }
      }
    }
    return (PostReactionRepo) localSearchRepositoryInstance;
  }

  /**
   * Backs index 9 and is shared by every ReactionViewModelFactory.
   */
  public static ReactionRepo getReactionRepository(AppComponent appComponent) {
    Object androidAutoRepositoryInstance = appComponent.reactionRepoHolder;
    if (androidAutoRepositoryInstance instanceof MemoizedSentinel) {
      synchronized (androidAutoRepositoryInstance) {
        androidAutoRepositoryInstance = appComponent.reactionRepoHolder;
        if (androidAutoRepositoryInstance instanceof MemoizedSentinel) {
          androidAutoRepositoryInstance = new ReactionRepo(appComponent.getAppDatabase());
          DoubleCheck.reentrantCheck(appComponent.reactionRepoHolder, androidAutoRepositoryInstance);
          appComponent.reactionRepoHolder = androidAutoRepositoryInstance;
        }
      }
    }
    return (ReactionRepo) androidAutoRepositoryInstance;
  }

  /**
   * Assigns nothing to the application object.
   */
  @Override
  public void inject(ShortyApp application) {
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Returns a new, stateless builder on each call; the null fills the AppModule parameter, which
    // that constructor does not keep.
    return new ActivityRetainedComponentBuilder(null);
  }

  @Override
  public dagger.hilt.android.internal.builders.ViewComponentBuilder getViewComponentBuilder() {
    // A new builder on each call; its build ignores the view it is given.
    return new ViewComponentBuilder(null);
  }

  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder getServiceComponentBuilder() {
    // A new builder on each call; whatever service it is given, it builds an upload service
    // injector.
    return new ServiceComponentBuilder(null);
  }

  /**
   * Builds the ApiService in two memoized stages. The Retrofit made from getRetrofit is kept in
   * appDatabaseHolder, and the ApiService made from that Retrofit is kept in appDatabase. The
   * appDatabase lock is still held while the inner lock is taken, and getRetrofit then takes its
   * own locks. So these locks always nest in the same order: appDatabase, appDatabaseHolder,
   * retrofitHolder, then the logging, auth and context fields. If anything in that chain called
   * back into getAppDatabase, it would re-enter the same lock on the same thread, store a second
   * instance, and make reentrantCheck throw.
   */
  public final ApiService getAppDatabase() {
    Object localInstance = appDatabase;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = appDatabase;
        if (localInstance instanceof MemoizedSentinel) {
          // The Retrofit step is memoized separately, so its own sentinel lock is taken only while
          // the outer appDatabase lock is already held.
          Object appDatabaseProvider = appDatabaseHolder;
          if (appDatabaseProvider instanceof MemoizedSentinel) {
            synchronized (appDatabaseProvider) {
              appDatabaseProvider = appDatabaseHolder;
              if (appDatabaseProvider instanceof MemoizedSentinel) {
                appDatabaseProvider = ViewUtils.provideServiceFactory(getRetrofit());
                DoubleCheck.reentrantCheck(appDatabaseHolder, appDatabaseProvider);
                appDatabaseHolder = appDatabaseProvider;
              }
            }
          }
          // This runs after the inner lock is released but still under the outer one, so only one
          // thread ever creates the ApiService.
          localInstance = ViewUtils.provideApiService((Retrofit) appDatabaseProvider);
          DoubleCheck.reentrantCheck(appDatabase, localInstance);
          appDatabase = localInstance;
        }
      }
    }
    return (ApiService) localInstance;
  }

  public final FirebaseAnalytics getFirebaseAnalytics() {
    Object localInstance = firebaseAnalytics;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = firebaseAnalytics;
        if (localInstance instanceof MemoizedSentinel) {
          // FirebaseAnalytics.getInstance receives the Application taken from the context module;
          // caching the result spares later callers that lookup.
          localInstance = FirebaseAnalytics.getInstance(ViewUtils.getApplication(applicationModule));
          ViewUtils.checkNotNull(localInstance, "Cannot return null from a non-@Nullable @Provides method");
          DoubleCheck.reentrantCheck(firebaseAnalytics, localInstance);
          firebaseAnalytics = localInstance;
        }
      }
    }
    return (FirebaseAnalytics) localInstance;
  }

  /**
   * Unlike the analytics getter, this context comes from a static call on the app class, not from
   * the context module. The first value returned is kept for the life of the component, so later
   * changes to that static value are not seen here.
   */
  public final Context getApplicationContext() {
    Object localInstance = applicationContext;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = applicationContext;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = ShortyApp.getContext();
          ViewUtils.checkNotNull(localInstance, "Cannot return null from a non-@Nullable @Provides method");
          DoubleCheck.reentrantCheck(applicationContext, localInstance);
          applicationContext = localInstance;
        }
      }
    }
    return (Context) localInstance;
  }

  /**
   * Builds one AuthHeaderInterceptor, typed only as Interceptor, which getRetrofit passes as the
   * second argument to ViewUtils.provideClient.
   */
  public final Interceptor getHttpClient() {
    Object localInstance = cookieHolder;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = cookieHolder;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new AuthHeaderInterceptor();
          ViewUtils.checkNotNull(localInstance, "Cannot return null from a non-@Nullable @Provides method");
          DoubleCheck.reentrantCheck(cookieHolder, localInstance);
          cookieHolder = localInstance;
        }
      }
    }
    return (Interceptor) localInstance;
  }

  public final HttpLoggingInterceptor getLoggingInterceptor() {
    Object localInstance = okHttpLogging;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = okHttpLogging;
        if (localInstance instanceof MemoizedSentinel) {
          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
          localInstance = loggingInterceptor;
          // At BASIC level, OkHttp logs each request line and each response line with status and
          // timing, but no headers or bodies.
          loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
          ViewUtils.checkNotNull(localInstance, "Cannot return null from a non-@Nullable @Provides method");
          DoubleCheck.reentrantCheck(okHttpLogging, localInstance);
          okHttpLogging = localInstance;
        }
      }
    }
    return (HttpLoggingInterceptor) localInstance;
  }

  /**
   * Returns the component's one OkHttpClient; getAppDatabase is its only caller in this class.
   */
  public final OkHttpClient getRetrofit() {
    Object localInstance = retrofitHolder;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = retrofitHolder;
        if (localInstance instanceof MemoizedSentinel) {
          // On a cold start, this single call first builds the logging interceptor, then the auth
          // interceptor, then the context, and only then the client.
          localInstance = ViewUtils.provideClient(getLoggingInterceptor(), getHttpClient(), getApplicationContext());
          DoubleCheck.reentrantCheck(retrofitHolder, localInstance);
          retrofitHolder = localInstance;
        }
      }
    }
    return (OkHttpClient) localInstance;
  }

  // Creates the application-scoped repositories by index.
  public final class SingletonSwitchProvider<T> implements Provider<T> {
    /**
     * Chooses the branch in get: 0 comments, 1 search, 2 follow, 3 home, and 4 to 10 the
     * repositories returned by the static getters above. Any other value makes get throw.
     */
    public final int id;

    public SingletonSwitchProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Every case returns a value memoized on the component. So any two providers with the same
      // index hand out the same instance, and repeated get calls never build twice.
      switch (id) {
        case 0: {
          // Cases 0 to 3 inline the double-checked pattern of the static getters, each locking the
          // sentinel of its own holder field.
          Object commentRepo = commentRepoHolder;
          if (commentRepo instanceof MemoizedSentinel) {
            synchronized (commentRepo) {
              commentRepo = commentRepoHolder;
              if (commentRepo instanceof MemoizedSentinel) {
                commentRepo = new CommentRepo(getAppDatabase());
                DoubleCheck.reentrantCheck(commentRepoHolder, commentRepo);
                commentRepoHolder = commentRepo;
              }
            }
          }
          return (T) commentRepo;
        }
        case 1: {
          Object searchRepo = searchRepoHolder;
          if (searchRepo instanceof MemoizedSentinel) {
            synchronized (searchRepo) {
              searchRepo = searchRepoHolder;
              if (searchRepo instanceof MemoizedSentinel) {
                searchRepo = new SearchRepo(getAppDatabase());
                DoubleCheck.reentrantCheck(searchRepoHolder, searchRepo);
                searchRepoHolder = searchRepo;
              }
            }
          }
          return (T) searchRepo;
        }
        case 2: {
          Object followRepo = followRepoHolder;
          if (followRepo instanceof MemoizedSentinel) {
            synchronized (followRepo) {
              followRepo = followRepoHolder;
              if (followRepo instanceof MemoizedSentinel) {
                followRepo = new FollowRepository(getAppDatabase());
                DoubleCheck.reentrantCheck(followRepoHolder, followRepo);
                followRepoHolder = followRepo;
              }
            }
          }
          return (T) followRepo;
        }
        case 3: {
          Object homeRepo = homeRepoHolder;
          if (homeRepo instanceof MemoizedSentinel) {
            synchronized (homeRepo) {
              homeRepo = homeRepoHolder;
              if (homeRepo instanceof MemoizedSentinel) {
                homeRepo = new HomeRepository(getAppDatabase());
                DoubleCheck.reentrantCheck(homeRepoHolder, homeRepo);
                homeRepoHolder = homeRepo;
              }
            }
          }
          return (T) homeRepo;
        }
        case 4:
          // AppComponent.this passes the enclosing component to the static getters, since this
          // provider is an inner class.
          return (T) AppComponent.getLanguageRepo(AppComponent.this);
        case 5:
          return (T) AppComponent.getLoginRepo(AppComponent.this);
        case 6:
          return (T) AppComponent.getMusicRepo(AppComponent.this);
        case 7:
          return (T) AppComponent.getNotificationRepo(AppComponent.this);
        case 8:
          return (T) AppComponent.getPostReactionRepo(AppComponent.this);
        case 9:
          return (T) AppComponent.getReactionRepository(AppComponent.this);
        case 10:
          return (T) AppComponent.getUploadRepository(AppComponent.this);
        default:
          // The error carries the bad index; for example, a provider made with 11 throws
          // AssertionError with message 11.
          throw new AssertionError(id);
      }
    }
  }

  /**
   * The Service given to the constructor is not stored, so the injector's behavior does not depend
   * on which service instance it was built for.
   */
  public final class UploadServiceInjector extends ServiceInjectorBase {
    public UploadServiceInjector(Service service) {
    }

    @Override
    public void inject(UploadJobIntentService service) {
      // The upload service gets the same application-wide ApiService and AnalyticsTracker as the
      // activities and fragments.
      service.apiService = getAppDatabase();
      service.analyticsTracker = getPreferences(AppComponent.this);
      getUploadRepository(AppComponent.this);
    }
  }

  public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    /**
     * Set by service(...) and handed to the injector in build.
     */
    public Service service;

    public ServiceComponentBuilder(AppModule appModuleParam) {
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = service;
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      // Builds a new UploadServiceInjector on each call, whatever service was set.
      return new UploadServiceInjector(service);
    }
  }

  /**
   * Holds no state; every call of getActivityComponentBuilder makes a new
   * ActivityComponentBuilder.
   */
  public final class ActivityRetainedComponentBuilder extends ActivityRetainedComponentBase {
    public ActivityRetainedComponentBuilder(AppModule appModuleParam) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder getActivityComponentBuilder() {
      return new ActivityComponentBuilder(null);
    }

    public final class ActivityComponentImpl extends ActivityComponentBase {
      /**
       * These fields start null and are filled on first use by createViewModelProviders or
       * ActivitySwitchProvider.get. They live as long as this activity component, so repeated map
       * builds and its fragments reuse the same provider objects.
       */
      public volatile Provider<SaveViewModelFactory> saveViewModelFactoryProvider;
      public volatile Provider<SplashRepo> splashRepoProvider;
      public volatile Provider<SplashViewModelFactory> splashViewModelFactoryProvider;
      public volatile Provider<StoryRepo> storyRepoProvider;
      public volatile Provider<StoryViewModelFactory> storyViewModelFactoryProvider;
      public volatile Provider<UserListRepo> userListRepoProvider;
      public volatile Provider<UserListViewModelFactory> userListViewModelFactoryProvider;
      public volatile Provider<ProfileRepo> profileRepoProvider;
      public volatile Provider<BannerViewModelFactory> bannerViewModelFactoryProvider;
      public volatile Provider<CategoryDetailRepo> categoryDetailRepoProvider;
      public volatile Provider<CategoryDetailViewModelFactory> categoryDetailViewModelFactoryProvider;
      public volatile Provider<CommentViewModelFactory> commentViewModelFactoryProvider;
      public volatile Provider<ApiClientHolder> apiClientHolderProvider;
      public volatile Provider<DiscoverViewModelFactory> discoverViewModelFactoryProvider;
      public volatile Provider<SearchDiscoverViewModelFactory> searchDiscoverViewModelFactoryProvider;
      public volatile Provider<EditProfileViewModelFactory> editProfileViewModelFactoryProvider;
      public volatile Provider<EditUsernameViewModelFactory> editUsernameViewModelFactoryProvider;
      public volatile Provider<FeedRepo> feedRepoProvider;
      public volatile Provider<FeedViewModelFactory> feedViewModelFactoryProvider;
      public volatile Provider<FollowViewModelFactory> followViewModelFactoryProvider;
      public volatile Provider<HashtagRepo> hashtagRepoProvider;
      public volatile Provider<HashtagViewModelFactory> hashtagViewModelFactoryProvider;
      public volatile Provider<HomeViewModelFactory> homeViewModelFactoryProvider;
      public volatile Provider<LanguageViewModelFactory> languageViewModelFactoryProvider;
      public volatile Provider<LoginViewModelFactory> loginViewModelFactoryProvider;
      public volatile Provider<MusicViewModelFactory> musicViewModelFactoryProvider;
      public volatile Provider<NewDiscoverRepo> newDiscoverRepoProvider;
      public volatile Provider<NewDiscoverViewModelFactory> newDiscoverViewModelFactoryProvider;
      public volatile Provider<NotificationViewModelFactory> notificationViewModelFactoryProvider;
      public volatile Provider<PostReactionViewModelFactory> postReactionViewModelFactoryProvider;
      public volatile Provider<ProfileViewModelFactory> profileViewModelFactoryProvider;
      public volatile Provider<ReactionViewModelFactory> reactionViewModelFactoryProvider;
      /**
       * getViewModelFactories casts this to ComponentActivity and reads its intent. Any other
       * Activity type fails there with ClassCastException, and a null activity fails with
       * NullPointerException.
       */
      public final Activity activity;

      public ActivityComponentImpl(Activity activityParam, AppModule appModuleParam) {
        this.activity = activityParam;
      }

      @Override
      public void inject(ActivityNavigator activity) {
        activity.analyticsTracker = AppComponent.getPreferences(AppComponent.this);
        activity.apiService = AppComponent.this.getAppDatabase();
      }

      @Override
      public Set<ViewModelProvider.Factory> getViewModelFactories() {
        // Builds one HiltViewModelFactory for this activity. View model class names found in the
        // map are created by their assisted factories, and all others fall through to the
        // SavedStateViewModelFactory.
        Application application = ViewUtils.getApplication(AppComponent.this.applicationModule);
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factoryMap = createViewModelProviders();
        ComponentActivity componentActivity = (ComponentActivity) activity;
        // The intent extras become default arguments for each SavedStateHandle. bundle stays null
        // without an intent, and getExtras may itself return null; SavedStateViewModelFactory
        // accepts null defaults.
        Bundle bundle = null;
        if (activity.getIntent() != null) {
          bundle = activity.getIntent().getExtras();
        }
        SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, componentActivity, bundle);
        HiltViewModelFactory factory =
            new HiltViewModelFactory(componentActivity, bundle, savedStateFactory, factoryMap);
        ViewUtils.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        // Returns an immutable one-element set. A new map and a new factory are made on each call,
        // but the providers inside the map come from the cached fields.
        return Collections.singleton(factory);
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder getFragmentComponentBuilder() {
        return new FragmentComponentBuilder(null);
      }

      /**
       * Keys are fully qualified view model class names, because HiltViewModelFactory looks
       * factories up by that name. A key that does not match exactly sends that view model to the
       * saved-state fallback instead. There are 23 entries, matching the capacity given to
       * MapBuilder.
       */
      public final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> createViewModelProviders() {
        MapBuilder<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> builder = MapBuilder.newMapBuilder(23);
        // The raw Provider type lets one variable carry providers of different factory types. Each
        // provider is read from its field and created only while the field is still null, so each
        // index gets one provider per activity component.
        Provider receiver = bannerViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(0);
          bannerViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.profile.banner.BannerViewModel", receiver);
        receiver = categoryDetailViewModelFactoryProvider;
        if (receiver == null) {
          // Index 2 builds the CategoryDetailViewModelFactory. Its repository at index 3 is left
          // out of the map because only that factory reaches it, through a provider made inside
          // case 2.
          receiver = new ActivitySwitchProvider<>(2);
          categoryDetailViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel", receiver);
        receiver = commentViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(4);
          commentViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.comment.CommentViewModel", receiver);
        receiver = discoverViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(5);
          discoverViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.discover.DiscoverViewModel", receiver);
        receiver = searchDiscoverViewModelFactoryProvider;
        if (receiver == null) {
          // Index 7 serves the search package's DiscoverViewModel, a different class from the
          // discover package's one at index 5, so the two keys sit side by side.
          receiver = new ActivitySwitchProvider<>(7);
          searchDiscoverViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.search.DiscoverViewModel", receiver);
        receiver = editProfileViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(8);
          editProfileViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.profile.EditProfileViewModel", receiver);
        receiver = editUsernameViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(9);
          editUsernameViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.profile.EditUsernameViewModel", receiver);
        receiver = feedViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(10);
          feedViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.feed.FeedViewModel", receiver);
        receiver = followViewModelFactoryProvider;
        if (receiver == null) {
          // Index 12 gives the follow factory two providers: this activity's ProfileRepo provider
          // and the application-wide FollowRepository provider.
          receiver = new ActivitySwitchProvider<>(12);
          followViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.follow.FollowViewModel", receiver);
        receiver = hashtagViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(13);
          hashtagViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.search.hashtags.HashtagViewModel", receiver);
        receiver = homeViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(15);
          homeViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.home.HomeViewModel", receiver);
        receiver = languageViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(16);
          languageViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.language.LanguageViewModel", receiver);
        receiver = loginViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(17);
          loginViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.login.LoginViewModel", receiver);
        receiver = musicViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(18);
          musicViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.music.MusicViewModel", receiver);
        receiver = newDiscoverViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(19);
          newDiscoverViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel", receiver);
        receiver = notificationViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(21);
          notificationViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.notification.NotificationViewModel", receiver);
        receiver = postReactionViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(22);
          postReactionViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.likes.PostReactionViewModel", receiver);
        receiver = profileViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(23);
          profileViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.profile.ProfileViewModel", receiver);
        receiver = reactionViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(24);
          reactionViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.reaction.ReactionViewModel", receiver);
        receiver = saveViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(25);
          saveViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.save.SaveViewModel", receiver);
        receiver = splashViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(26);
          splashViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.splash.SplashViewModel", receiver);
        receiver = storyViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(28);
          storyViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.story.StoryViewModel", receiver);
        receiver = userListViewModelFactoryProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(30);
          userListViewModelFactoryProvider = receiver;
        }
        builder.put("com.daltedor.videos.userlist.UserListViewModel", receiver);
        // Dagger's MapBuilder.build returns an unmodifiable map, so callers cannot add view models
        // to it.
        return builder.build();
      }

      /**
       * Returns the provider at index 1, shared by the banner, edit-profile, edit-username, follow
       * and profile factories. The provider object is cached, but each get still makes a new
       * ProfileRepo, because index 1 does not memoize.
       */
      public final Provider<ProfileRepo> getActivityRetainedProvider() {
        Provider<ProfileRepo> receiver = profileRepoProvider;
        if (receiver == null) {
          receiver = new ActivitySwitchProvider<>(1);
          profileRepoProvider = receiver;
        }
        return receiver;
      }

      // Creates the activity-scoped view model factories and their repositories by index.
      public final class ActivitySwitchProvider<T> implements Provider<T> {
        /**
         * Indices 1, 3, 6, 11, 14, 20, 27, 29 and 31 build repositories that only factories reach;
         * the other indices up to 31 build the factories listed in createViewModelProviders.
         */
        public final int id;

        public ActivitySwitchProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Unlike SingletonSwitchProvider, no result here is memoized: each get makes a new
          // object, and only the nested provider fields are cached. For example, two get calls on
          // index 11 yield two FeedRepo instances that still share the one ApiService.
          switch (id) {
            case 0:
              // Factories receive providers rather than repositories, so a repository is built by
              // whatever get call its factory makes.
              return (T) new BannerViewModelFactory(getActivityRetainedProvider());
            case 1:
              return (T) new ProfileRepo(AppComponent.this.getAppDatabase());
            case 2: {
              Provider<CategoryDetailRepo> categoryDetailRepos = categoryDetailRepoProvider;
              if (categoryDetailRepos == null) {
                categoryDetailRepos = new ActivitySwitchProvider<>(3);
                categoryDetailRepoProvider = categoryDetailRepos;
              }
              return (T) new CategoryDetailViewModelFactory(categoryDetailRepos);
            }
            case 3:
              return (T) new CategoryDetailRepo(AppComponent.this.getAppDatabase());
            case 4: {
              // This case and cases 7, 12, 15, 16, 17, 18, 21, 22, 24 and 25 hand their factories
              // SingletonSwitchProvider instances. Those repositories are therefore the
              // application-wide ones, shared across activities, while the other repositories are
              // made afresh per get.
              Provider<CommentRepo> commentRepos = cacheProvider;
              if (commentRepos == null) {
                commentRepos = new SingletonSwitchProvider<>(0);
                cacheProvider = commentRepos;
              }
              return (T) new CommentViewModelFactory(commentRepos);
            }
            case 5: {
              Provider<ApiClientHolder> apiClientHolders = apiClientHolderProvider;
              if (apiClientHolders == null) {
                apiClientHolders = new ActivitySwitchProvider<>(6);
                apiClientHolderProvider = apiClientHolders;
              }
              return (T) new DiscoverViewModelFactory(apiClientHolders);
            }
            case 6:
              return (T) new ApiClientHolder(AppComponent.this.getAppDatabase());
            case 7: {
              Provider<SearchRepo> searchRepos = localDataProvider;
              if (searchRepos == null) {
                searchRepos = new SingletonSwitchProvider<>(1);
                localDataProvider = searchRepos;
              }
              return (T) new SearchDiscoverViewModelFactory(searchRepos);
            }
            case 8:
              return (T) new EditProfileViewModelFactory(getActivityRetainedProvider());
            case 9:
              return (T) new EditUsernameViewModelFactory(getActivityRetainedProvider());
            case 10: {
              Provider<FeedRepo> feedRepos = feedRepoProvider;
              if (feedRepos == null) {
                feedRepos = new ActivitySwitchProvider<>(11);
                feedRepoProvider = feedRepos;
              }
              return (T) new FeedViewModelFactory(feedRepos);
            }
            case 11:
              return (T) new FeedRepo(AppComponent.this.getAppDatabase());
            case 12: {
              // The ProfileRepo provider is the same shared index 1 provider that the profile and
              // edit factories use.
              Provider<ProfileRepo> profileRepos = getActivityRetainedProvider();
              Provider<FollowRepository> followRepos = followRepoProvider;
              if (followRepos == null) {
                followRepos = new SingletonSwitchProvider<>(2);
                followRepoProvider = followRepos;
              }
              return (T) new FollowViewModelFactory(profileRepos, followRepos);
            }
            case 13: {
              Provider<HashtagRepo> hashtagRepos = hashtagRepoProvider;
              if (hashtagRepos == null) {
                hashtagRepos = new ActivitySwitchProvider<>(14);
                hashtagRepoProvider = hashtagRepos;
              }
              return (T) new HashtagViewModelFactory(hashtagRepos);
            }
            case 14:
              return (T) new HashtagRepo(AppComponent.this.getAppDatabase());
            case 15: {
              Provider<HomeRepository> homeRepos = homeRepoProvider;
              if (homeRepos == null) {
                homeRepos = new SingletonSwitchProvider<>(3);
                homeRepoProvider = homeRepos;
              }
              return (T) new HomeViewModelFactory(homeRepos);
            }
            case 16: {
              Provider<LanguageRepo> languageRepos = languageRepoProvider;
              if (languageRepos == null) {
                languageRepos = new SingletonSwitchProvider<>(4);
                languageRepoProvider = languageRepos;
              }
              return (T) new LanguageViewModelFactory(languageRepos);
            }
            case 17: {
              Provider<LoginRepo> loginRepos = loginRepoProvider;
              if (loginRepos == null) {
                loginRepos = new SingletonSwitchProvider<>(5);
                loginRepoProvider = loginRepos;
              }
              return (T) new LoginViewModelFactory(loginRepos);
            }
            case 18: {
              Provider<MusicRepo> musicRepos = musicRepoProvider;
              if (musicRepos == null) {
                musicRepos = new SingletonSwitchProvider<>(6);
                musicRepoProvider = musicRepos;
              }
              return (T) new MusicViewModelFactory(musicRepos);
            }
            case 19: {
              Provider<NewDiscoverRepo> newDiscoverRepos = newDiscoverRepoProvider;
              if (newDiscoverRepos == null) {
                newDiscoverRepos = new ActivitySwitchProvider<>(20);
                newDiscoverRepoProvider = newDiscoverRepos;
              }
              return (T) new NewDiscoverViewModelFactory(newDiscoverRepos);
            }
            case 20:
              return (T) new NewDiscoverRepo(AppComponent.this.getAppDatabase());
            case 21: {
              Provider<NotificationRepo> notificationRepos = notificationRepoProvider;
              if (notificationRepos == null) {
                notificationRepos = new SingletonSwitchProvider<>(7);
                notificationRepoProvider = notificationRepos;
              }
              return (T) new NotificationViewModelFactory(notificationRepos);
            }
            case 22: {
              Provider<PostReactionRepo> postReactionRepos = postReactionRepoProvider;
              if (postReactionRepos == null) {
                postReactionRepos = new SingletonSwitchProvider<>(8);
                postReactionRepoProvider = postReactionRepos;
              }
              return (T) new PostReactionViewModelFactory(postReactionRepos);
            }
            case 23:
              return (T) new ProfileViewModelFactory(getActivityRetainedProvider());
            case 24: {
              Provider<ReactionRepo> reactionRepos = reactionRepoProvider;
              if (reactionRepos == null) {
                reactionRepos = new SingletonSwitchProvider<>(9);
                reactionRepoProvider = reactionRepos;
              }
              return (T) new ReactionViewModelFactory(reactionRepos);
            }
            case 25: {
              Provider<MediaSaver> mediaSavers = mediaSaverProvider;
              if (mediaSavers == null) {
                mediaSavers = new SingletonSwitchProvider<>(10);
                mediaSaverProvider = mediaSavers;
              }
              return (T) new SaveViewModelFactory(mediaSavers);
            }
            case 26: {
              Provider<SplashRepo> splashRepos = splashRepoProvider;
              if (splashRepos == null) {
                splashRepos = new ActivitySwitchProvider<>(27);
                splashRepoProvider = splashRepos;
              }
              return (T) new SplashViewModelFactory(splashRepos);
            }
            case 27:
              return (T) new SplashRepo(AppComponent.this.getAppDatabase());
            case 28: {
              Provider<StoryRepo> storyRepos = storyRepoProvider;
              if (storyRepos == null) {
                storyRepos = new ActivitySwitchProvider<>(29);
                storyRepoProvider = storyRepos;
              }
              return (T) new StoryViewModelFactory(storyRepos);
            }
            case 29:
              return (T) new StoryRepo(AppComponent.this.getAppDatabase());
            case 30: {
              Provider<UserListRepo> userListRepos = userListRepoProvider;
              if (userListRepos == null) {
                userListRepos = new ActivitySwitchProvider<>(31);
                userListRepoProvider = userListRepos;
              }
              return (T) new UserListViewModelFactory(userListRepos);
            }
            case 31:
              return (T) new UserListRepo(AppComponent.this.getAppDatabase());
            default:
              // Throws with the bad index, for example 32.
              throw new AssertionError(id);
          }
        }
      }

      public final class FragmentComponentImpl extends FragmentComponentBase {
        /**
         * Serves as the saved-state owner in getViewModelFactories, and its arguments become the
         * default values.
         */
        public final Fragment fragmentActivity;

        public FragmentComponentImpl(Fragment fragmentActivity, AppModule appModuleParam) {
          this.fragmentActivity = fragmentActivity;
        }

        @Override
        public void inject(BaseFragment2 fragment) {
          // Fragments get the same application-wide tracker and ApiService as their activity.
          fragment.analyticsTracker = AppComponent.getPreferences(AppComponent.this);
          fragment.apiService = AppComponent.this.getAppDatabase();
        }

        @Override
        public Set<ViewModelProvider.Factory> getViewModelFactories() {
          final Application application = ViewUtils.getApplication(AppComponent.this.applicationModule);
          // Uses the enclosing activity component's map, so the fragment and activity factories
          // share the same cached provider objects, although a new map is still built on each
          // call.
          Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factoryMap = ActivityComponentImpl.this.createViewModelProviders();
          // getArguments returns null for a fragment created without arguments;
          // SavedStateViewModelFactory accepts null defaults.
          Bundle bundle = fragmentActivity.getArguments();
          SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, fragmentActivity, bundle);
          HiltViewModelFactory factory =
              new HiltViewModelFactory(fragmentActivity, bundle, savedStateFactory, factoryMap);
          ViewUtils.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
          return Collections.singleton(factory);
        }
      }

      public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        /**
         * Set by fragment(...); build passes it on unchecked.
         */
        public Fragment fragment;

        public FragmentComponentBuilder(AppModule appModuleParam) {
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = fragment;
          return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
          // fragment(...) must be called first, or the component holds null and
          // getViewModelFactories fails.
          return new FragmentComponentImpl(fragment, null);
        }
      }
    }

    public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      /**
       * Set by activity(...); build passes it on unchecked.
       */
      public Activity activity;

      public ActivityComponentBuilder(AppModule appModuleParam) {
      }

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityComponent build() {
        // activity(...) must be called first, or the component holds null and
        // getViewModelFactories fails on getIntent.
        return new ActivityComponentImpl(activity, null);
      }
    }
  }

  public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    public ViewComponentBuilder(AppModule appModuleParam) {
    }

    @Override
    public ViewComponentBuilder view(android.view.View view) {
      // The view is dropped, since the built component needs nothing from it.
      return this;
    }

    // No view of the app is injected, so its component holds nothing.
    @Override
    public dagger.hilt.android.components.ViewComponent build() {
      return new dagger.hilt.android.components.ViewComponent() {};
    }
  }
}
