package ultimate.tournament.creator.free;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
