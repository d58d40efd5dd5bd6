package pl.evdatia.quizframework.services;

/**
 * In-app purchases of the platform, handed in by the launcher.
 */
public interface InAppBilling {

    /**
     * The shop stage calls this with the ids from QuizConfig.SHOP_ITEMS.
     */
    void purchaseItem(String itemId);
}
