/*
 * Stand-in for the platform's database access: hands on to H2 in memory, one connection opened on
 * first use with the schema in perm.sql. Values are always bound as parameters.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DB {

	private static Connection conn;

	/**
	 * Rows of a query, each as its column values.
	 */
	public static List<Object[]> query(String sql, Object... params) {
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			List<Object[]> rows = new ArrayList<>();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs a statement; returns the count of rows it changed.
	 */
	public static int update(String sql, Object... params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized PreparedStatement prepare(String sql, Object[] params) throws SQLException {
		if (conn == null) {
			conn = DriverManager.getConnection("jdbc:h2:mem:perm;INIT=RUNSCRIPT FROM 'classpath:/perm.sql'");
		}
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
