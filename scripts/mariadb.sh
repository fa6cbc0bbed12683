#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing and starts it on 127.0.0.1:3306 with
# the database `selvilix` and the user root with an empty password over TCP: Config's defaults.
# Safe to run again: it only does what is not done yet.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin --protocol=tcp -h127.0.0.1 -uroot ping >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS selvilix;
ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('');
CREATE USER IF NOT EXISTS root@'127.0.0.1' IDENTIFIED BY '';
GRANT ALL ON *.* TO root@'127.0.0.1' WITH GRANT OPTION;
SQL
mariadb-admin --protocol=tcp -h127.0.0.1 -uroot ping
