package com.calmeto.im.core.common.protobuf.pb;

class DescriptorAssigner implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
    // Only stores the built file descriptor; MessageProto's static initializer resolves the message types.
    @Override
    public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
        MessageProto.descriptor = root;
        // Returning null tells the builder there are no extensions to re-parse options with.
        return null;
    }
}
