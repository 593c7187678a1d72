/*
 * Describes the three calls of the proto.MessageService gRPC service and provides an async stub
 * that makes them. Each descriptor getter builds its MethodDescriptor once, on first use, using
 * double-checked locking on a volatile static field with the class as the lock, and returns that
 * same instance afterwards. Chat is bidirectional streaming, SubscribePartnerLastReadTime is
 * server streaming, and UpdateLastReadTime is unary. Each stub method fetches the descriptor,
 * opens a ClientCall on the stub's channel with its CallOptions, and hands that call to a
 * ClientCalls helper along with the request and the response observer.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public final class MessageServiceGrpc {

  /**
   * The private constructor leaves only static members to use.
   */
  private MessageServiceGrpc() {}

  /**
   * Volatile so that a descriptor written inside the lock is fully visible to threads that read it
   * on the unlocked fast path.
   */
  private static volatile MethodDescriptor<proto.StickerMessage,
      proto.MessageWrapper> chatMethod;

  public static MethodDescriptor<proto.StickerMessage,
      proto.MessageWrapper> getChatMethod() {
    MethodDescriptor<proto.StickerMessage, proto.MessageWrapper> getChatMethod;
    // Fast path: once the descriptor is built, it is returned without taking the lock.
    if ((getChatMethod = MessageServiceGrpc.chatMethod) == null) {
      synchronized (MessageServiceGrpc.class) {
        // Checked again under the lock because another thread may have built the descriptor while
        // this one waited; without this check a second instance would be built.
        if ((getChatMethod = MessageServiceGrpc.chatMethod) == null) {
          // The full name becomes "proto.MessageService/Chat", and c and d receive marshallers
          // made from the default instances of the request and response types.
          MessageServiceGrpc.chatMethod = getChatMethod =
              MethodDescriptor.<proto.StickerMessage, proto.MessageWrapper>newBuilder()
              .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "proto.MessageService", "Chat"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  proto.StickerMessage.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  proto.MessageWrapper.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returning the local variable avoids a second volatile read of the field.
    return getChatMethod;
  }

  private static volatile MethodDescriptor<proto.PartnerInfo,
      proto.ReadReceipt> subscribePartnerLastReadTimeMethod;

  public static MethodDescriptor<proto.PartnerInfo,
      proto.ReadReceipt> getSubscribePartnerLastReadTimeMethod() {
    MethodDescriptor<proto.PartnerInfo, proto.ReadReceipt> getSubscribePartnerLastReadTimeMethod;
    if ((getSubscribePartnerLastReadTimeMethod = MessageServiceGrpc.subscribePartnerLastReadTimeMethod) == null) {
      synchronized (MessageServiceGrpc.class) {
        if ((getSubscribePartnerLastReadTimeMethod = MessageServiceGrpc.subscribePartnerLastReadTimeMethod) == null) {
          // Same pattern as the chat getter, with the full name
          // "proto.MessageService/SubscribePartnerLastReadTime" and type SERVER_STREAMING.
          MessageServiceGrpc.subscribePartnerLastReadTimeMethod = getSubscribePartnerLastReadTimeMethod =
              MethodDescriptor.<proto.PartnerInfo, proto.ReadReceipt>newBuilder()
              .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "proto.MessageService", "SubscribePartnerLastReadTime"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  proto.PartnerInfo.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  proto.ReadReceipt.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSubscribePartnerLastReadTimeMethod;
  }

  private static volatile MethodDescriptor<proto.PartnerReadState,
      proto.EmptyMessage> updateLastReadTimeMethod;

  public static MethodDescriptor<proto.PartnerReadState,
      proto.EmptyMessage> getUpdateLastReadTimeMethod() {
    MethodDescriptor<proto.PartnerReadState, proto.EmptyMessage> getUpdateLastReadTimeMethod;
    if ((getUpdateLastReadTimeMethod = MessageServiceGrpc.updateLastReadTimeMethod) == null) {
      synchronized (MessageServiceGrpc.class) {
        if ((getUpdateLastReadTimeMethod = MessageServiceGrpc.updateLastReadTimeMethod) == null) {
          // Unary: one PartnerReadState request and one EmptyMessage reply, under the name
          // "proto.MessageService/UpdateLastReadTime".
          MessageServiceGrpc.updateLastReadTimeMethod = getUpdateLastReadTimeMethod =
              MethodDescriptor.<proto.PartnerReadState, proto.EmptyMessage>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "proto.MessageService", "UpdateLastReadTime"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  proto.PartnerReadState.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  proto.EmptyMessage.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateLastReadTimeMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MessageServiceStub newStub(Channel channel) {
    // AbstractAsyncStub.newStub calls this factory with the given channel and the default
    // CallOptions.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<MessageServiceStub>() {
      @Override
      public MessageServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new MessageServiceStub(channel, callOptions);
      }
    }, channel);
  }


  public static final class MessageServiceStub extends AbstractAsyncStub<MessageServiceStub> {
    private MessageServiceStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The inherited option methods use this to copy the stub with new CallOptions over the same
     * channel.
     */
    @Override
    protected MessageServiceStub build(
        Channel channel, CallOptions callOptions) {
      return new MessageServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * 双方向ストリーミング
     * クライアントからのメッセージと、サーバーへのメッセージをそれぞれひとつのストリームにして双方向に送信する
     * </pre>
     */
    public StreamObserver<proto.StickerMessage> chat(
        StreamObserver<proto.MessageWrapper> responseObserver) {
      // Returns the observer the caller writes StickerMessage requests to, while replies go to
      // responseObserver; each invocation opens a new call.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getChatMethod(), getCallOptions()), responseObserver);
    }

    /**
     * <pre>
     * サーバーからクライアントへのサーバーストリーミングの例
     * </pre>
     */
    public void subscribePartnerLastReadTime(proto.PartnerInfo request,
        StreamObserver<proto.ReadReceipt> responseObserver) {
      // Sends one PartnerInfo request; the ReadReceipt messages the server streams back go to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSubscribePartnerLastReadTimeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 通常のgRPC
     * </pre>
     */
    public void updateLastReadTime(proto.PartnerReadState request,
        StreamObserver<proto.EmptyMessage> responseObserver) {
      // The reply is delivered through responseObserver, not returned from this method.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateLastReadTimeMethod(), getCallOptions()), request, responseObserver);
    }
  }
}
