package twitter;

/**
 * MyFavoriteActivity only declares a field of this type; nothing is called on it.
 */
public class TwitterApp {
}
