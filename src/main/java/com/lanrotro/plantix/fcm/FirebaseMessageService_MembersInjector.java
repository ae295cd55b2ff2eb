/*
 * Sets dependencies on a FirebaseMessageService by assigning each one directly to the matching
 * field of the given instance. Each static method sets one field and checks nothing, so a null
 * argument simply leaves that field null. The methods share no state and may be called in any
 * order. Two of the dependencies are handed over as dagger Lazy wrappers, so the wrapped object is
 * only created when get is first called on it.
 */
package com.lanrotro.plantix.fcm;

import com.lanrotro.plantix.community.fcm.CommunityMessageHandler;
import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository;
import com.lanrotro.plantix.fcm.console.ConsoleMessageHandler;
import com.lanrotro.plantix.partner_dukaan.product_request.DukaanMessageHandler;
import com.lanrotro.plantix.remote_notification.NoddyNotificationHandler;
import com.lanrotro.plantix.topics.TopicMessageHandler;

import dagger.Lazy;

public final class FirebaseMessageService_MembersInjector {
  public static void injectConsoleMessageHandler(FirebaseMessageService instance,
      ConsoleMessageHandler consoleMessageHandler) {
    instance.consoleMessageHandler = consoleMessageHandler;
  }

  public static void injectTopicMessageHandler(FirebaseMessageService instance,
      TopicMessageHandler topicMessageHandler) {
    instance.topicMessageHandler = topicMessageHandler;
  }

  public static void injectDukaanHandler(FirebaseMessageService instance,
      DukaanMessageHandler dukaanHandler) {
    instance.dukaanHandler = dukaanHandler;
  }

  public static void injectNoddyHandler(FirebaseMessageService instance,
      NoddyNotificationHandler noddyHandler) {
    instance.noddyHandler = noddyHandler;
  }

  /**
   * Stores the Lazy wrapper itself; the repository is created only when the service first calls
   * get on it.
   */
  public static void injectFcmNotificationRepository(FirebaseMessageService instance,
      Lazy<FcmNotificationRepository> fcmNotificationRepository) {
    instance.fcmNotificationRepository = fcmNotificationRepository;
  }

  public static void injectBuildInformation(FirebaseMessageService instance,
      BuildInformation buildInformation) {
    instance.buildInformation = buildInformation;
  }

  /**
   * Stores a Lazy wrapper as well, so building the community handler is put off until the service
   * first calls get on it.
   */
  public static void injectCommunityHandler(FirebaseMessageService instance,
      Lazy<CommunityMessageHandler> communityHandler) {
    instance.communityHandler = communityHandler;
  }
}
