package unnamed;

public final class RequirementChecks {
    public static void checkRequirement(Object instance, Class<?> requirement) {
        if (instance == null) {
            throw new IllegalStateException(requirement.getCanonicalName() + " must be set");
        }
    }
}
