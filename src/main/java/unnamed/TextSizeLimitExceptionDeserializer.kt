/*
 * Reads the JSON error body sent with a text-size-limit exception and copies its Message field
 * onto the exception builder. The public function only passes the work to a private reader that
 * walks the payload's fields one at a time.
 */
package unnamed

import aws.sdk.kotlin.services.comprehend.model.TextSizeLimitExceededException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * 文字数のリミットを超えた際に、リクエスト送出に失敗した場合に
 * APIから返却されるレスポンスに記載された内容をオブジェクトに詰め替える
 */
internal fun deserializeMessage(
  exceptionBuilder: TextSizeLimitExceededException.Builder,
  payload: ByteArray,
) {
  deserializeMessageFields(exceptionBuilder, payload)
}

private fun deserializeMessageFields(
  exceptionBuilder: TextSizeLimitExceededException.Builder,
  payload: ByteArray,
) {
  val deserializer: Deserializer = JsonDeserializer(payload)
  val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
  val objectDescriptor = SdkObjectDescriptor.build {
    field(messageDescriptor)
  }
  val fieldIterator = deserializer.deserializeStruct(objectDescriptor)

  // 未知のフィールドは読み飛ばし、フィールドが尽きたら終了する
  while (true) {
    // findNextFieldIndex returns the descriptor index for a known key and null at the end of the
    // object. A repeated Message key overwrites the earlier value, and if the key is absent the
    // builder's message is left untouched.
    when (fieldIterator.findNextFieldIndex()) {
      messageDescriptor.index -> exceptionBuilder.message = fieldIterator.deserializeString()
      null -> return
      else -> fieldIterator.skipValue()
    }
  }
}
