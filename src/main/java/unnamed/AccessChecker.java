package unnamed;

/**
 * Access levels, taken from the launch setting accessLevel (a system property): the level of that
 * name is active, and none is when it is not set.
 */
public class AccessChecker {

    private static final AccessChecker INSTANCE = new AccessChecker();

    public static AccessChecker getInstance() {
        return INSTANCE;
    }

    public AccessLevel getAccessLevel(String name) {
        return new AccessLevel(name);
    }

    public static class AccessLevel {

        private final String name;

        private AccessLevel(String name) {
            this.name = name;
        }

        public boolean isActive() {
            return name.equals(System.getProperty("accessLevel"));
        }
    }
}
