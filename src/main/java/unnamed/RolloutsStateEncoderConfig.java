/*
 * Registers a protobuf encoder for rollout assignments. configure maps both RolloutAssignment and
 * RolloutAssignmentValue to one shared RolloutAssignmentEncoder, which writes five named fields
 * into the encoder context. The configurator and the encoder are stateless singletons.
 */
package unnamed;

import java.io.IOException;

public final class RolloutsStateEncoderConfig
implements ProtoConfigurator {
    public static final ProtoConfigurator INSTANCE = new RolloutsStateEncoderConfig();

    private RolloutsStateEncoderConfig() {
    }

    @Override
    public void configure(ProtoEncoderRegistry<?> registry) {
        Class<RolloutAssignment> class_ = RolloutAssignment.class;
        RolloutAssignmentEncoder encoder = RolloutAssignmentEncoder.INSTANCE;
        // Both classes map to one encoder instance, so objects of either class are written with
        // the same five fields.
        registry.registerEncoder(class_, encoder);
        registry.registerEncoder(RolloutAssignmentValue.class, encoder);
    }

    private static final class RolloutAssignmentEncoder
    implements ProtoEncoder<RolloutAssignment> {
        /**
         * Created before the static block below fills the descriptors, so the constructor must not
         * touch them; they are still null at that point.
         */
        static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
        private static final FieldDescriptor ROLLOUT_ID_DESCRIPTOR;
        private static final FieldDescriptor VARIANT_ID_DESCRIPTOR;
        private static final FieldDescriptor PARAMETER_KEY_DESCRIPTOR;
        private static final FieldDescriptor PARAMETER_VALUE_DESCRIPTOR;
        private static final FieldDescriptor TEMPLATE_VERSION_DESCRIPTOR;

        private RolloutAssignmentEncoder() {
        }

        @Override
        public void encode(RolloutAssignment rolloutAssignment, ProtoDataEncoderContext context) throws IOException {
            // Fields are added in a fixed order: rolloutId, variantId, parameterKey,
            // parameterValue, then templateVersion through addLong as a 64-bit value.
            context.add(ROLLOUT_ID_DESCRIPTOR, rolloutAssignment.getRolloutId());
            context.add(VARIANT_ID_DESCRIPTOR, rolloutAssignment.getVariantId());
            context.add(PARAMETER_KEY_DESCRIPTOR, rolloutAssignment.getParameterKey());
            context.add(PARAMETER_VALUE_DESCRIPTOR, rolloutAssignment.getParameterValue());
            context.addLong(TEMPLATE_VERSION_DESCRIPTOR, rolloutAssignment.getTemplateVersion());
        }

        static {
            ROLLOUT_ID_DESCRIPTOR = FieldDescriptor.of("rolloutId");
            VARIANT_ID_DESCRIPTOR = FieldDescriptor.of("variantId");
            PARAMETER_KEY_DESCRIPTOR = FieldDescriptor.of("parameterKey");
            PARAMETER_VALUE_DESCRIPTOR = FieldDescriptor.of("parameterValue");
            TEMPLATE_VERSION_DESCRIPTOR = FieldDescriptor.of("templateVersion");
        }
    }
}
