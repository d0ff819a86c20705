package obdanor.co.kr.sherpa_x_mobile;

/**
 * The manikin's packets. The received packet holds the fields of the 36-byte frame, one slot per
 * device; the send packet holds the start byte, display mode and guideline limits that go out.
 */
public class Protocol {
	public final Packet_Bluetooth_Recv_Data packet_bluetooth_recv_data = new Packet_Bluetooth_Recv_Data();
	public final Packet_Bluetooth_Send_Data packet_bluetooth_send_data = new Packet_Bluetooth_Send_Data();

	// Frame field n is Buffer[n]; the counts come as base-100 lower/upper pairs.
	public static class Packet_Bluetooth_Recv_Data {
		public final byte[] depth = new byte[6];
		public final byte[] hand_position = new byte[6];
		public final byte[] comp_good_count_lower = new byte[6];
		public final byte[] comp_good_count_upper = new byte[6];
		public final byte[] comp_total_count_lower = new byte[6];
		public final byte[] comp_total_count_upper = new byte[6];
		public final byte[] comp_rate_insufficient_lower = new byte[6];
		public final byte[] comp_rate_insufficient_upper = new byte[6];
		public final byte[] comp_rate_sufficient_lower = new byte[6];
		public final byte[] comp_rate_sufficient_upper = new byte[6];
		public final byte[] comp_depth_insufficient_lower = new byte[6];
		public final byte[] comp_depth_insufficient_upper = new byte[6];
		public final byte[] comp_depth_sufficient_lower = new byte[6];
		public final byte[] comp_depth_sufficient_upper = new byte[6];
		public final byte[] comp_relaxation_complete_lower = new byte[6];
		public final byte[] comp_relaxation_complete_upper = new byte[6];
		public final byte[] comp_up_position_count = new byte[6];
		public final byte[] comp_down_position_count = new byte[6];
		public final byte[] comp_right_position_count = new byte[6];
		public final byte[] comp_left_position_count = new byte[6];
		public final byte[] resp_volume = new byte[6];
		public final byte[] resp_time = new byte[6];
		public final byte[] resp_good_count_lower = new byte[6];
		public final byte[] resp_good_count_upper = new byte[6];
		public final byte[] resp_total_count_lower = new byte[6];
		public final byte[] resp_total_count_upper = new byte[6];
		public final byte[] resp_volume_insufficient_lower = new byte[6];
		public final byte[] resp_volume_insufficient_upper = new byte[6];
		public final byte[] resp_volume_sufficient_lower = new byte[6];
		public final byte[] resp_volume_sufficient_upper = new byte[6];
		public final byte[] resp_time_insufficient_lower = new byte[6];
		public final byte[] resp_time_insufficient_upper = new byte[6];
		public final byte[] resp_time_sufficient_lower = new byte[6];
		public final byte[] resp_time_sufficient_upper = new byte[6];
		public final byte[] resp_send_byte_flag = new byte[6];
		public final byte[] stop_byte = new byte[6];
	}

	/**
	 * Sent as init, display_mode, depth_unit, min_depth, max_depth, min_comp_velocity,
	 * max_comp_velocity, min_volume (ml / 10), max_volume, min_resp_time (ms / 100), max_resp_time,
	 * the device byte and Global.STOP_BIT. init 1 starts, 0 stops, 2 pauses and 3 exits.
	 */
	public static class Packet_Bluetooth_Send_Data {
		public static final int LENGTH = 13;
		public byte init, display_mode, depth_unit, min_depth, max_depth, min_comp_velocity,
				max_comp_velocity, min_volume, max_volume, min_resp_time, max_resp_time;

		public void initPacket() {
			init = display_mode = depth_unit = min_depth = max_depth = min_comp_velocity = max_comp_velocity = 0;
			min_volume = max_volume = min_resp_time = max_resp_time = 0;
		}

		// init keeps the start byte sent last, which the read path checks.
		public void Send_Packet(byte start, byte device) {
			init = start;
			byte[] packet = { init, display_mode, depth_unit, min_depth, max_depth, min_comp_velocity,
					max_comp_velocity, min_volume, max_volume, min_resp_time, max_resp_time, device, (byte) Global.STOP_BIT };
			if (Global.bluetooth_commConn != null) {
				Global.bluetooth_commConn.write(packet);
			}
		}
	}
}
